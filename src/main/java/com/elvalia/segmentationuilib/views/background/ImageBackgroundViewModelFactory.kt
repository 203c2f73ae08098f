package com.elvalia.segmentationuilib.views.background

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.elvalia.segmentationuilib.SegmentationFragmentSavedState
import com.elvalia.segmentationuilib.views.main.segmentation.SegmentationLoader

/**
 * Makes the background screen's view model with the edit screen's mask loader and saved state,
 * the same way ImageSpiralViewModelFactory makes the spiral one.
 */
class ImageBackgroundViewModelFactory(
    val segmentationLoader: SegmentationLoader,
    val segmentationFragmentSavedState: SegmentationFragmentSavedState,
    val removeOptionEnabled: Boolean,
    val app: Application
) : ViewModelProvider.AndroidViewModelFactory(app) {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (AndroidViewModel::class.java.isAssignableFrom(modelClass)) {
            @Suppress("UNCHECKED_CAST")
            return ImageBackgroundViewModel(segmentationLoader, segmentationFragmentSavedState, removeOptionEnabled, app) as T
        }

        return super.create(modelClass)
    }
}
