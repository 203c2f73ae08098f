package com.elvalia.melsavel.rate.noreward

import android.view.View
import com.elvalia.enhancementlib.EnhancementFragment
import com.elvalia.facelib.ui.views.loading.EditLoadingView
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontalsquare.adapter.HorizontalSquareWidgetBeforeAfterImageView
import com.elvalia.imagefilterlib.ui.glitch.GlitchListAdapter
import com.elvalia.imagesharelib.ImageViewerFragment
import com.elvalia.segmentationuilib.views.background.adjustment.ImageBackgroundAdjustmentView
import com.elvalia.texteditorlib.ui.view.color.stroke.ColorStrokeControllerView
import net.elvalia.marketlibrary.ui.list.fonts.FontsMarketAdapter

// Shared click listener; kind selects how the captured target handles the click.
class RateDialogTertiaryClickListener(val target: Any, val kind: Int) : View.OnClickListener {

    /**
     * Kinds 8 and above all take the FontsMarketItemViewHolder branch.
     */
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val fragment = target as RateDialogFragment
                // This button passes rating 4.
                fragment.onRatingClicked(4)
            }

            1 -> {
                val fragment = target as EnhancementFragment
                val viewModel = fragment.enhancementViewModel
                // The whole state is replaced with a copy, so only isInfoVisible changes and other
                // fields keep their current values.
                viewModel.viewState.value = viewModel.currentViewState().copy(isInfoVisible = true)
            }

            2 -> {
                val loadingView = target as EditLoadingView
                loadingView.onCancelClicked?.invoke()
            }

            3 -> {
                val imageView = target as HorizontalSquareWidgetBeforeAfterImageView
                val itemState = imageView.itemState
                // The click is ignored while no item state is bound.
                if (itemState != null) {
                    imageView.onItemClicked?.invoke(itemState)
                }
            }

            4 -> {
                val holder = target as GlitchListAdapter.GlitchItemNoneViewHolder
                holder.onItemClicked?.invoke(holder.binding.viewState!!)
            }

            5 -> {
                val fragment = target as ImageViewerFragment
                // This does nothing once the fragment is detached, because activity is then null.
                fragment.activity?.onBackPressed()
            }

            6 -> {
                val adjustmentView = target as ImageBackgroundAdjustmentView
                adjustmentView.onCheckClickedListener?.invoke()
            }

            7 -> {
                val controllerView = target as ColorStrokeControllerView
                controllerView.binding.recyclerView.i0(controllerView.selectedPosition)
                controllerView.onBackPressed()
            }

            else -> {
                val holder = target as FontsMarketAdapter.FontsMarketItemViewHolder
                // This holder matches the secondary listener's fallback, but the action callback
                // is called here, not onItemClicked.
                holder.onItemActionClicked?.invoke(holder.binding.viewState!!)
            }
        }
    }
}
