package com.google.android.material.search

import android.view.MotionEvent
import android.view.View

/** Touch listener shared by several owners; [type] selects how [owner] is handled. */
class d_2(@JvmField val owner: Any, @JvmField val type: Int): View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent?): Boolean {
        // Type 0 requires a SearchView owner; a mismatched owner makes the cast throw
        // ClassCastException.
        when (type) {
            0 -> {owner as SearchView
                if (owner.c()) {
                    owner.b()
                }
                // Returning false leaves the touch unconsumed, so the view still handles it
                // normally.
                return false

            }

            // The other type's branch (EraserFragment: holding compare shows the original) stands
            // in EraserFragment's own layoutImageViewDiff touch listener.
            else -> return false

        }
    }
}
