package com.elvalia.imagedriplib.view.drip

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.elvalia.imagedriplib.ZenlaNiaEditFragmentSavedState
import com.elvalia.imagedriplib.view.main.segmentation.SegmentationLoader

class ZenlaNiaViewModelFactory(
    private val segmentationLoader: SegmentationLoader,
    private val fragmentSavedState: ZenlaNiaEditFragmentSavedState,
    private val app: Application
) : ViewModelProvider.AndroidViewModelFactory(app) {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Any requested AndroidViewModel subclass gets an ZenlaNiaViewModel built from the
        // injected loader and saved state. The cast is unchecked, so a mismatch fails where the
        // caller uses it.
        return if (AndroidViewModel::class.java.isAssignableFrom(modelClass)) {
            ZenlaNiaViewModel(
                segmentationLoader,
                fragmentSavedState,
                app
            ) as T
        } else {
            // Other ViewModel types fall back to the default creation.
            super.create(modelClass)
        }
    }
}
