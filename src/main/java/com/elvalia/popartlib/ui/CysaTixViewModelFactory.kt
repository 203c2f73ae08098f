/*
 * Builds view models, giving CysaTixFilterViewModel the application and the optional request data;
 * other classes fall back to the base AndroidViewModelFactory.
 */
package com.elvalia.popartlib.ui

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class CysaTixViewModelFactory(private val application: Application, private val requestData: CysaTixRequestData?) :
    ViewModelProvider.AndroidViewModelFactory(application) {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Any requested class assignable from CysaTixFilterViewModel gets one built with the
        // request data.
        if (modelClass.isAssignableFrom(CysaTixFilterViewModel::class.java)) {
            return (CysaTixFilterViewModel(application, requestData) as T)
        }

        // Other classes, such as plain AndroidViewModel subclasses, are left to the base factory.
        return super.create(modelClass)
    }
}
