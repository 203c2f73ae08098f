/*
 * Builds an EditViewModel from ViewModel creation extras. It reads the Application under
 * APPLICATION_KEY and passes that application's context, plus the fragment data and saved state
 * given at construction. Creation fails if the extras lack that key.
 */
package com.elvalia.cartoonlib.ui.edit

import android.app.Application
import android.content.Context
import android.os.Bundle

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

internal class EditViewModelInitializer(
        private val fragmentData: EditFragmentData,
        private val savedInstanceState: Bundle?
) : (CreationExtras) -> EditViewModel {
    override fun invoke(extras: CreationExtras): EditViewModel {
        val applicationContext: Context =
                (extras[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY] as Application).applicationContext
        return EditViewModel(applicationContext, fragmentData, savedInstanceState)
    }
}
