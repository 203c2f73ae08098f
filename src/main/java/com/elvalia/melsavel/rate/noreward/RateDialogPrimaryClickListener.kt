package com.elvalia.melsavel.rate.noreward

import android.view.View

// Shared click listener; kind selects how the captured target handles the click.
class RateDialogPrimaryClickListener(val target: Any, val kind: Int) : View.OnClickListener {

    /**
     * Each kind casts target to one fixed type, so a listener built with a kind that doesn't match
     * its target throws ClassCastException on click. Any kind above 6 takes the
     * ColorFontControllerView branch.
     */
    override fun onClick(view: View?) {
        // Branches that wait for their screens stand in
        // com/elvalia/melsavel/rate/noreward/RateDialogPrimaryClickBranches.kt until they come back.
        when (kind) {
            0 -> {
                val fragment = target as RateDialogFragment
                // This button passes rating 2; kind 0 of the secondary and tertiary listeners
                // passes 3 and 4.
                fragment.sendRating(2)
            }
        }
    }
}
