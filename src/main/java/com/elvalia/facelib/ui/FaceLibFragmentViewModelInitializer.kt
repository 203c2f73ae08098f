/*
 * Creates a FaceLibFragmentViewModel from the creation extras. It adds the application context to
 * the request and saved bundle given at construction. As a function of CreationExtras, it can
 * serve as a view model factory initializer.
 */
package com.elvalia.facelib.ui

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

internal class FaceLibFragmentViewModelInitializer(
    private val fragmentData: FaceLibFragmentRequest,
    private val savedInstanceState: Bundle?
) : Function1<CreationExtras, FaceLibFragmentViewModel> {
    override fun invoke(initialExtras: CreationExtras): FaceLibFragmentViewModel {
        // Throws if the application key is missing.
        val context =
            (initialExtras[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY]!! as Application).applicationContext

        return FaceLibFragmentViewModel(
            context,
            fragmentData,
            savedInstanceState
        )
    }
}
