/*
 * Builds the view model for this screen from the request data and HDR filter loader passed in, and
 * leaves all other classes to the default Android factory.
 */
package com.elvalia.duotonelib.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.elvalia.duotonelib.hdr.HdrFilterLoader

class DuoToneViewModelFactory(
    private val app: Application,
    private val requestData: DuoToneRequestData?,
    private val hdrFilterLoader: HdrFilterLoader,
) : ViewModelProvider.AndroidViewModelFactory(
    app
) {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Any requested class that is AndroidViewModel or a subclass of it gets a
        // DuoToneSelectionViewModel, cast unchecked to T.
        return if (AndroidViewModel::class.java.isAssignableFrom(modelClass)) {
            DuoToneSelectionViewModel(app, requestData, hdrFilterLoader) as T
        } else super.create(modelClass)
    }
}
