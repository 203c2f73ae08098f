package com.elvalia.melsavel.rate.noreward

import android.view.View
import com.elvalia.facelib.ui.views.filter.EditFilterLayout

// Shared click listener; kind selects how the captured target handles the click.
class RateDialogSecondaryClickListener(val target: Any, val kind: Int) : View.OnClickListener {

    /**
     * Kinds 8 and above all take the FontsMarketItemViewHolder branch.
     */
    override fun onClick(view: View?) {
        // Branches that wait for their screens stand in
        // com/elvalia/melsavel/rate/noreward/RateDialogClickBranches.kt until they come back.
        when (kind) {
            0 -> {
                val fragment = target as RateDialogFragment
                // This button passes rating 3.
                fragment.sendRating(3)
            }

            2 -> {
                val layout = target as EditFilterLayout
                layout.onApplyClicked?.invoke()
            }
        }
    }
}
