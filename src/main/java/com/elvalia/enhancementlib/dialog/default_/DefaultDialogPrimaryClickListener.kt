/*
 * Maps a click to an action chosen by the integer type code. Code 0 closes a DefaultDialogFragment
 * and posts a primary choice as a fragment result. Code 3 asks the activity hosting a
 * VideoViewerFragment to go back. Any other code does nothing.
 */
package com.elvalia.enhancementlib.dialog.default_

import android.os.Bundle
import android.view.View
import androidx.fragment.app.setFragmentResult
import com.elvalia.imagesharelib.VideoViewerFragment

/**
 * Click listener shared by several views; [type] tells which kind of object [target] is.
 */
class DefaultDialogPrimaryClickListener(private val target: Any, private val type: Int) :
    View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> {
                // The cast throws if type and target do not match.
                val fragment = target as DefaultDialogFragment
                // Dismissing with state loss allowed avoids the exception that a plain dismiss
                // throws after the host has saved its state.
                fragment.dismissAllowingStateLoss()
                fragment.requireArguments().let { bundle ->
                    val defaultDialogFragmentRequestKey =
                        bundle.getString("DefaultDialogFragmentRequestKey", "")
                    val action = DefaultDialogAction.Primary(defaultDialogFragmentRequestKey)
                    val reason = bundle.getString("DefaultDialogFragmentReasonKey")
                    val resultBundle = Bundle()
                    resultBundle.putParcelable("ProcessingIncompleteAction", action)
                    // The reason is added only when the arguments carried one, so the receiver can
                    // detect that it is absent.
                    if (reason != null) {
                        resultBundle.putString("ProcessingIncompleteReason", reason)
                    }
                    fragment.setFragmentResult(
                        "EnhancementLibDefaultDialogResultHelper",
                        resultBundle
                    )
                }
            }
            3 -> {
                val fragment = target as VideoViewerFragment
                fragment.activity?.onBackPressed()
            }
        }
    }
}
