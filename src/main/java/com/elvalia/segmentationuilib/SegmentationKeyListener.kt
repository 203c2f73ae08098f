/*
 * Handles the back key for SegmentationEditFragment: it collapses an expanded controller view
 * first, and otherwise reports cancellation. Only the key-down of back is handled; key-up and
 * other keys return false.
 */
package com.elvalia.segmentationuilib

import android.view.KeyEvent
import android.view.View

class SegmentationKeyListener(private val fragment: SegmentationEditFragment) : View.OnKeyListener {
    override fun onKey(
        v: View?,
        keyCode: Int,
        event: KeyEvent
    ): Boolean {
        return when {
            keyCode == KeyEvent.KEYCODE_BACK
                    && event.action == KeyEvent.ACTION_DOWN -> {
                // An expanded controller is collapsed and the event consumed, so the cancel
                // callback does not run on this press.
                if (fragment.binding.segmentationControllerView.isExpanded) {
                    fragment.binding.segmentationControllerView.let {
                        if (it.isExpanded) it.toggleSlide()
                    }
                } else {

                    // Returning false leaves the back press unconsumed once the fragment is saved.
                    if (fragment.isSaved) return false
                    // The callback gets true when the saved state differs from the initial one.
                    fragment.cancelListener?.invoke(fragment.initialSavedState.differsFrom(fragment.savedState))
                }
                true
            }
            else -> false
        }
    }
}
