package com.elvalia.melsavel.rate.noreward

import android.view.View
import com.elvalia.paywalllib.paywalls.calrator.CalraTorPaywallFragment
import links.ErasedCartoonCreator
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
            6 -> {
                val fragment = target as CalraTorPaywallFragment
                val context = fragment.context
                // The link opens only with a context, but the click is tracked either way.
                if (context != null) {
                    ErasedCartoonCreator.openLink(context)
                }
                fragment.viewModel.trackClick("proTerm")
            }
        }
    }
}
