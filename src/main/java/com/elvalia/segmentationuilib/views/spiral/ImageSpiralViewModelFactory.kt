/*
 * Builds ImageSpiralViewModel instances from a SegmentationLoader, saved fragment state and the
 * Application, which the default AndroidViewModelFactory cannot supply on its own.
 */
package com.elvalia.segmentationuilib.views.spiral

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.AndroidViewModel
import com.elvalia.segmentationuilib.SegmentationFragmentSavedState
import com.elvalia.segmentationuilib.views.main.segmentation.SegmentationLoader

/**
 * The three constructor values are kept for the factory's lifetime and passed to every
 * ImageSpiralViewModel it creates.
 */
class ImageSpiralViewModelFactory(
    val segmentationLoader: SegmentationLoader,
    val segmentationFragmentSavedState: SegmentationFragmentSavedState,
    val app: Application
) : ViewModelProvider.AndroidViewModelFactory(app) {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Any class that AndroidViewModel is assignable from gets an ImageSpiralViewModel built from this
        // factory's three values.
        if (AndroidViewModel::class.java.isAssignableFrom(modelClass)) {
            return ImageSpiralViewModel(segmentationLoader, segmentationFragmentSavedState, app) as T
        }

        // Classes that are not AndroidViewModel subclasses are built by AndroidViewModelFactory's
        // own create logic.
        return super.create(modelClass)
    }
}
