/*
 * Dispatches a click by actionId, casting target to the type that id expects. Id 0 picks the first
 * star in the rate dialog, 1 cancels a running enhancement, 2 forwards to a change-face view, 4 to
 * an origin list item and 5 to the share screen's save listener. Any other id matches no branch
 * and does nothing.
 */
package com.elvalia.melsavel.rate.noreward

import android.view.View
import app.zenlania.adapter.OriginItemViewHolder
import com.elvalia.enhancementlib.EnhancementFragment
import com.elvalia.enhancementlib.ProcessingState
import com.elvalia.facelib.ui.views.changeface.ChangeFaceView
import com.elvalia.imagesharelib.ImageShareFragment
import enhancement2.toApiName
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox

class RateDialogMultiClickHandler(val target: Any, val actionId: Int) : View.OnClickListener {
    override fun onClick(clickedView: View?) {
        // Branches 3 and else repeat lambdas their screens write inline; they stand in
        // com/elvalia/melsavel/rate/noreward/RateDialogClickBranches.kt (build/left-out.txt).
        when (actionId) {
            0 -> {
                val frag = target as RateDialogFragment
                // Index 0 is the first star; submitting the dialog then logs star1.
                frag.sendRating(
                    0
                )
            }
            1 -> {
                val enhancementViewModel =
                    (target as EnhancementFragment).enhancementViewModel
                // The selected type is read for the event before the job is cancelled.
                val enhType = enhancementViewModel.getCurrentViewState().selectedEnhancementType
                // After logging, the job is cancelled if one exists, and progress is set to Idle
                // either way, so observers see processing end even when no job was running.
                AnalyticsEventBox.sendEvent(
                    "processingCancelClick",
                    Pair("module", "enhance"),
                    Pair("item", enhType.toApiName())
                )

                // stop enhancement job
                enhancementViewModel.job?.cancel(null)

                // update the processing state
                enhancementViewModel.mutableProgress.value = ProcessingState.Idle()
            }
            2 -> {
                val frag = target as ChangeFaceView
                frag.onClicked?.invoke()
            }
            4 -> {
                val origin = target as OriginItemViewHolder
                // bindingAdapterPosition is RecyclerView.NO_POSITION for an unbound holder, and
                // mBackgroundSelection must be set or the !! throws NullPointerException.
                origin.onItemClick?.invoke(origin.bindingAdapterPosition, origin.binding.mBackgroundSelection!!)
            }
            5 -> {
                val frag = target as ImageShareFragment
                // Does nothing if the share screen has no save listener.
                frag.onSaveListener?.invoke()
            }
        }
    }
}
