/*
 * Dispatches a click to one captured target chosen by kind: the rating dialog sends 4, the loading
 * view and the adjustment view fire their optional callbacks, and the viewer fragment passes a
 * back press to its activity. Targets are cast without a check, so a mismatched pair throws
 * ClassCastException, and any other kind does nothing.
 */
package com.elvalia.melsavel.rate.noreward

import android.view.View
import com.elvalia.facelib.ui.views.loading.EditLoadingView
import com.elvalia.imagesharelib.ImageViewerFragment
import com.elvalia.segmentationuilib.views.background.adjustment.ImageBackgroundAdjustmentView

// Shared click listener; kind selects how the captured target handles the click.
class RateDialogTertiaryClickListener(val target: Any, val kind: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Branches 1, 3, 4, 7 and else stand in
        // com/elvalia/melsavel/rate/noreward/RateDialogClickBranches.kt (build/left-out.txt says why).
        when (kind) {
            0 -> {
                val fragment = target as RateDialogFragment
                fragment.sendRating(4)
            }

            2 -> {
                val loadingView = target as EditLoadingView
                // A null onCancelClicked means the click is ignored; the same holds for
                // onCheckClickedListener below.
                loadingView.onCancelClicked?.invoke()
            }

            5 -> {
                val fragment = target as ImageViewerFragment
                // activity is null once the fragment is detached, and in that case the back press
                // is dropped.
                fragment.activity?.onBackPressed()
            }

            6 -> {
                val adjustmentView = target as ImageBackgroundAdjustmentView
                adjustmentView.onCheckClickedListener?.invoke()
            }
        }
    }
}
