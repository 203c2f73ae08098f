/*
 * Supplies ImagePortraitViewModel with its segmentation loader, saved state and application,
 * arguments the default factory cannot provide.
 */
package com.elvalia.portraitlib.view.portrait

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.elvalia.portraitlib.ImagePortraitEditFragmentSavedState
import com.elvalia.portraitlib.view.main.segmentation.SegmentationLoader

class ImagePortraitViewModelFactory (
    private val segmentationLoader: SegmentationLoader,
    private val fragmentSavedState: ImagePortraitEditFragmentSavedState,
    private val app: Application
) : ViewModelProvider.AndroidViewModelFactory(app) {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Any requested AndroidViewModel subclass receives an ImagePortraitViewModel; other
        // classes go to the default factory.
        return if (AndroidViewModel::class.java.isAssignableFrom(modelClass)) {
            ImagePortraitViewModel(
                segmentationLoader,
                fragmentSavedState,
                app
            ) as T
        } else {
            super.create(modelClass)
        }
    }
}
