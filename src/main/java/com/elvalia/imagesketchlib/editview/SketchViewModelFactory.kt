package com.elvalia.imagesketchlib.editview

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.elvalia.imagesketchlib.SketchEditFragmentSavedState

/**
 * Builds SketchViewModel with the fragment's saved state. Every other ViewModel class is left to
 * AndroidViewModelFactory.
 */
class SketchViewModelFactory(
    private val app: Application,
    private val savedState: SketchEditFragmentSavedState
) : ViewModelProvider.AndroidViewModelFactory(app) {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // True when a SketchViewModel is an instance of modelClass. The cast to T is unchecked.
        return if (modelClass.isAssignableFrom(SketchViewModel::class.java)) {
            SketchViewModel(app, savedState) as T
        } else {
            super.create(modelClass)
        }
    }
}
