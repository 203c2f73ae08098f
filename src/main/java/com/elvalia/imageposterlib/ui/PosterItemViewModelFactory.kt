/*
 * Builds the PosterItemViewModel for a view model provider, passing it the segmentation loader,
 * GPU image loader, optional request data and application given to this factory. Any class that is
 * not an AndroidViewModel goes to the standard Android factory instead.
 */
package com.elvalia.imageposterlib.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.elvalia.imageposterlib.gpuimage.GPUImageLoader
import com.elvalia.imageposterlib.segmentation.SegmentationLoader

/**
 * used for PosterItemViewModel initialization
 */
class PosterItemViewModelFactory(
    val segmentationLoader: SegmentationLoader,
    val gpuImageLoader: GPUImageLoader,
    val requestData: ImagePosterRequestData?,
    val app: Application
) : ViewModelProvider.AndroidViewModelFactory(app) {

    /**
     * Creates a new instance of the [ViewModel] class.
     *
     * @param modelClass a modelClass for creates
     * @return ViewModel
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Any AndroidViewModel class or subclass that is requested gets a new PosterItemViewModel,
        // cast to T.
        return if (AndroidViewModel::class.java.isAssignableFrom(modelClass)) {
            @Suppress("UNCHECKED_CAST") return PosterItemViewModel(
                segmentationLoader, gpuImageLoader, requestData, app
            ) as T
        } else {
            // The base factory creates plain ViewModel classes through their no-argument
            // constructor.
            super.create(modelClass)
        }
    }
}
