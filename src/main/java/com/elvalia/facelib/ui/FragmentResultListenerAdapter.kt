/*
 * Adapts FragmentResultListener to a lambda. It takes a FaceLibFragmentResultAction from the
 * bundle under a fixed key and ignores requestKey.
 */
package com.elvalia.facelib.ui

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener

class FragmentResultListenerAdapter(
    private val resultListener: (FaceLibFragmentResultAction) -> Unit
) : FragmentResultListener {
    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        val resultAction = bundle.getParcelable<FaceLibFragmentResultAction>(
            "FACE_LIB_FRAGMENT_RESULT_BUNDLE_KEY"
        )
        // If the bundle lacks that key, the result is null and the listener is not called.
        resultAction?.let(resultListener::invoke)
    }
}
