/*
 * Dispatches a click by actionId after casting target to that id's type. Id 0 picks the second
 * star in the rate dialog, 1 logs and selects the original enhancement, 4 forwards a remote list
 * item, 5 shows the share screen's saved snackbar and 6 closes a paywall. Ids 2, 3 and any other
 * value match no branch and do nothing.
 */
package com.elvalia.melsavel.rate.noreward

import android.view.View
import app.zenlania.adapter.RemoteItemViewHolder
import com.elvalia.enhancementlib.EnhancementFragment
import com.elvalia.enhancementlib.EnhancementType
import com.elvalia.paywalllib.paywalls.calrator.CalraTorPaywallFragment
import com.elvalia.imagesharelib.ImageShareFragment
import enhancement2.toApiName
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox

class RateDialogOptionClickHandler(val target: Any, val actionId: Int) : View.OnClickListener {
    override fun onClick(clickedView: View?) {
        // Branches 2, 3 and else repeat lambdas their screens write inline; they stand in
        // com/elvalia/melsavel/rate/noreward/RateDialogClickBranches.kt (build/left-out.txt).
        when (actionId) {
            0 -> {
                val frag = target as RateDialogFragment
                // Index 1 is the second star, logged as star2 when the dialog is submitted.
                frag.sendRating(
                    1
                )
            }
            1 -> {
                val viewModel = (target as EnhancementFragment).enhancementViewModel
                // The type is fixed to ORIGINAL, so both the event's item and the selection use
                // it.
                val type = EnhancementType.ORIGINAL

                // The event carries the caller id from the fragment request and is sent before the
                // selection changes.
                AnalyticsEventBox.sendEvent(
                    "itemClick",
                    Pair("appModule", viewModel.fragmentRequest.callerID),
                    Pair("module", "enhance"),
                    Pair("item", type.toApiName())
                )

                // select enhancement
                viewModel.selectEnhancementType(type)
            }
            4 -> {
                val itm = target as RemoteItemViewHolder
                // Same rule as the origin holder: the position is NO_POSITION when unbound, and
                // mBackgroundSelection must be non-null.
                itm.onItemClick?.invoke(itm.bindingAdapterPosition, itm.binding.mBackgroundSelection!!)
            }
            5 -> {
                val frag = target as ImageShareFragment
                frag.showSavedSnackbar(false)
            }
            6 -> {
                val paywallFragment = target as CalraTorPaywallFragment
                paywallFragment.close()
            }
        }
    }
}
