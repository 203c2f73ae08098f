/*
 * Builds view models with the stored request data, passing unmatched classes to the standard
 * AndroidViewModelFactory.
 */
package com.elvalia.imagefxlib

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ImageFxViewModelFactory(
    private val application: Application,
    private val requestData: ImageFxRequestData?
) : ViewModelProvider.AndroidViewModelFactory(application) {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {

        // Matches AndroidViewModel and every subclass of it, and for all of them returns an
        // ImageFXViewModel cast to T.
        return if (AndroidViewModel::class.java.isAssignableFrom(modelClass)) {
            ImageFXViewModel(application, requestData) as T
        } else {
            super.create(modelClass)
        }
    }
}
