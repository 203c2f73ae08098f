/*
 * Builds a ProcessingViewModel from CreationExtras, using the application context from
 * APPLICATION_KEY and the given ToonAppData.
 */
package com.elvalia.cartoonlib.ui.process

import android.app.Application
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.elvalia.cartoonlib.core.data.ToonAppData

class ProcessingViewModelInitializer(private val toonAppData: ToonAppData) : (CreationExtras) -> ProcessingViewModel {
    override fun invoke(extras: CreationExtras): ProcessingViewModel {
        val app: Application? = extras[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY]
        // The !! throws if the extras lack APPLICATION_KEY.
        return ProcessingViewModel(appContext = app!!.applicationContext, toonAppData = toonAppData)
    }
}
