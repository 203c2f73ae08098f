package com.elvalia.gallerylib.ui

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener

/**
 * Hands a selection the gallery sent back (bundle key "FRAGMENT_RESULT_BUNDLE_KEY") to [onSuccess];
 * a cancelled gallery or a bundle without a result calls nothing.
 */
class GalleryFragmentResultListener(
    private val onSuccess: (GalleryFragmentResult.Selected) -> Unit
) : FragmentResultListener {

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        val fragmentResult =
            result.getParcelable<GalleryFragmentResult>("FRAGMENT_RESULT_BUNDLE_KEY") ?: return
        if (fragmentResult is GalleryFragmentResult.Selected) {
            onSuccess(fragmentResult)
        }
    }
}
