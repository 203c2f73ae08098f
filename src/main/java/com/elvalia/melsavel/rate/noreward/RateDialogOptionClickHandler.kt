package com.elvalia.melsavel.rate.noreward

import android.view.View
import com.elvalia.paywalllib.paywalls.calrator.CalraTorPaywallFragment
import com.elvalia.imagesharelib.ImageShareFragment

/**
 * Same target/actionId casting pattern. actionId 0 selects the second star (index 1).
 */
class RateDialogOptionClickHandler(val target: Any, val actionId: Int) : View.OnClickListener {
    override fun onClick(clickedView: View?) {
        // Branches that wait for their screens stand in
        // com/elvalia/melsavel/rate/noreward/RateDialogClickBranches.kt until they come back.
        when (actionId) {
            0 -> {
                val frag = target as RateDialogFragment
                frag.sendRating(
                    1
                )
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
