/*
 * Builds ImageBackgroundViewModel for a ViewModelProvider, passing in the segmentation loader,
 * saved fragment state and Application it was given.
 */
package com.elvalia.imagedriplib.view.background

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.elvalia.imagedriplib.ZenlaNiaEditFragmentSavedState
import com.elvalia.imagedriplib.view.main.segmentation.SegmentationLoader

class ImageBackgroundViewModelFactory(
    private val segmentationLoader: SegmentationLoader,
    private val fragmentSavedState: ZenlaNiaEditFragmentSavedState,
    private val app: Application
) : ViewModelProvider.AndroidViewModelFactory(app) {
    /**
     * Suppresses the warning from the unchecked cast to T below.
     */
    @Suppress("unchecked_cast")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // A request for AndroidViewModel or any subclass of it yields an ImageBackgroundViewModel;
        // any other ViewModel type goes to the superclass factory.
        if (AndroidViewModel::class.java.isAssignableFrom(modelClass)) {
            return ImageBackgroundViewModel(
                segmentationLoader,
                fragmentSavedState,
                app
            ) as T
        }
        return super.create(modelClass)
    }
}
