/*
 * Forwards a fragment result to the listener only when the bundle holds an
 * EraserFragmentResultAction; the request key is not checked.
 */
package com.applovin.impl

import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.FragmentResultListener
import com.elvalia.eraserlib.EraserFragmentResultAction

/** Hands the eraser screen's result action (ERASER_FRAGMENT_RESULT_BUNDLE_KEY) to [listener]. */
class EraserResultListener(private val listener: (EraserFragmentResultAction) -> Unit) : FragmentResultListener {
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        val action = result.getParcelable<Parcelable>("ERASER_FRAGMENT_RESULT_BUNDLE_KEY")
        // A missing value, or a Parcelable of any other type, is ignored without a call.
        if (action is EraserFragmentResultAction) listener(action)
    }
}
