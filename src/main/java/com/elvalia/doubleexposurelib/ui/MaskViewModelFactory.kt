/*
 * Builds view models from a shared filter loader, optional request data and the application,
 * otherwise using the standard Android factory.
 */
package com.elvalia.doubleexposurelib.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.elvalia.doubleexposurelib.hdr.HdrFilterLoader

 class MaskViewModelFactory(
    val hdrFilterLoader: HdrFilterLoader,
    val requestData: SyvaVexRequestData?,
    val app: Application
) : ViewModelProvider.AndroidViewModelFactory(app) {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Every requested AndroidViewModel subclass gets a MaskViewModel; other classes go to the
        // parent factory.
        if (AndroidViewModel::class.java.isAssignableFrom(modelClass)) {
            return MaskViewModel(
                hdrFilterLoader, requestData,
                app
            ) as T
        }
        return super.create(modelClass)
    }
}
