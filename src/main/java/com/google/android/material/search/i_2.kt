/*
 * Routes clicks for several unrelated owners through one listener. The type given at construction
 * picks the branch, and each branch casts owner to the class it expects, so a mismatched owner
 * throws ClassCastException.
 */
package com.google.android.material.search

import android.view.View
import com.elvalia.croppylib.ImageCropFragment
import com.elvalia.croppylib.util.extensions.rotate
import com.elvalia.eraserlib.dialog.tutorial.EraserTutorialDialog
import com.elvalia.imagesketchlib.editview.SketchColorViewHolder
import com.elvalia.segmentationuilib.views.motion.EvdaNorControllerView
import com.elvalia.superapplib.ui.share.SuperAppShareFragment
import com.elvalia.superapplib.ui.share.SuperAppShareFragmentResult
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox

/** Click listener shared by several owners; [type] selects how [owner] is handled. */
class i_2(@JvmField val owner: Any, @JvmField val type: Int): View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            // The text is cleared before d() runs.
            0 -> {
                owner as SearchView
                owner.l.setText("")
                owner.d()
            }

            1 -> {
                owner as ImageCropFragment
                val bitmap = owner.bitmap
                // A null or recycled bitmap skips the rotation, so the click then has no effect.
                if (bitmap != null && !bitmap.isRecycled) {
                    // Each click rotates by another 90 degrees.
                    owner.bitmap = bitmap.rotate(90f)
                    owner.getBinding().cropView.setBitmap(owner.bitmap)
                    // The view model's current ratio is applied again after the view gets the
                    // rotated bitmap.
                    owner.getBinding().cropView.setAspectRatio(owner.viewModel.getAspectRatio())
                    owner.viewModel.updateAspectRatio(owner.viewModel.getAspectRatio())
                }
            }

            2 -> {owner as EraserTutorialDialog
                EraserTutorialDialog.onGotItClicked(owner)
            }

            3 -> {owner as SketchColorViewHolder
                // The index is stored before the listener runs, so the listener sees the new
                // selection; a null viewState skips both.
                owner.binding.viewState?.selectedIndex = owner.bindingAdapterPosition
                owner.binding.viewState?.let { item ->
                    owner.onItemClickListener?.invoke(item)
                }
            }

            4 -> {owner as EvdaNorControllerView
                owner.onApplyClicked?.invoke()
            }

            else -> {owner as SuperAppShareFragment
                // The array is empty, so the event is sent with no parameters.
                val pair = arrayOf<Pair<Any?, Any?>>()
                val params = pair
                AnalyticsEventBox.sendEvent("shareHome", *params)
                owner.sendResult(SuperAppShareFragmentResult.OnHomeClicked())
            }
        }
    }
}
