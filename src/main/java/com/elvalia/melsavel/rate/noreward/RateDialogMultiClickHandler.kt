package com.elvalia.melsavel.rate.noreward

import android.view.View
import com.elvalia.facelib.ui.views.changeface.ChangeFaceView
import com.elvalia.imagesharelib.ImageShareFragment

/**
 * Same target/actionId casting as the single-click handler. actionId 0 selects the first star
 * (index 0).
 */
class RateDialogMultiClickHandler(val target: Any, val actionId: Int) : View.OnClickListener {
    override fun onClick(clickedView: View?) {
        // Branches that wait for their screens stand in
        // com/elvalia/melsavel/rate/noreward/RateDialogClickBranches.kt until they come back.
        when (actionId) {
            0 -> {
                val frag = target as RateDialogFragment
                frag.sendRating(
                    0
                )
            }
            2 -> {
                val frag = target as ChangeFaceView
                frag.onClicked?.invoke()
            }
            5 -> {
                val frag = target as ImageShareFragment
                frag.onSaveListener?.invoke()
            }
        }
    }
}
