/*
 * Passes the EnhancementFragmentResultAction stored under "ENHANCEMENT_FRAGMENT_RESULT_BUNDLE_KEY"
 * to the given lambda. The requestKey is ignored, and if the entry is missing the lambda is not
 * called.
 */
package com.elvalia.enhancementlib

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener

internal class ResultListenerAdapter(
    val resultListener: (EnhancementFragmentResultAction) -> Unit
) : FragmentResultListener {

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        result.getParcelable<EnhancementFragmentResultAction>("ENHANCEMENT_FRAGMENT_RESULT_BUNDLE_KEY")
            ?.run {
                resultListener(this)
            }
    }
}
