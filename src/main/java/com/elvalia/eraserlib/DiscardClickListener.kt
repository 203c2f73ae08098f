package com.elvalia.eraserlib

import android.view.View

/**
 * Dispatches clicks by id. The target must match the id's type, or the cast throws. Any id other
 * than 0 to 6 is treated as a EvnoRixFragment.
 */
class DiscardClickListener(
    val target: Any,
    val id: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Its branches stand in com/elvalia/eraserlib/DiscardClickBranches.kt (see there why).
        when (id) {
        }
    }
}
