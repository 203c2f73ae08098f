package com.elvalia.eraserlib

import android.view.View
import com.elvalia.imagedriplib.view.drip.colorpicker.ColorPickerRecyclerView
import com.elvalia.imagesketchlib.SketchEditFragment
import com.elvalia.magiclib.ui.download.ImageDownloadDialogFragment
import com.elvalia.segmentationuilib.views.background.selection.ImageBackgroundSelectionView
import com.elvalia.superapplib.ui.paywall.SuperAppPaywallFragment
import com.elvalia.superapplib.ui.paywall.SuperAppPaywallFragmentResult
import eraser.util.toKey
import ui.fx.FxSelectionViewHolder
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox
import net.elvalia.stickerkeyboardlib.ui.keyboard.EvnoRixFragment

/**
 * Dispatches clicks by id. The target must match the id's type, or the cast throws. Any id other
 * than 0 to 6 is treated as a EvnoRixFragment.
 */
class DiscardClickListener(
    val target: Any,
    val id: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (id) {
            0 -> (target as EraserFragment).run {
                AnalyticsEventBox.logEvent(
                    "moduleDiscardClick",
                    "appModule" to viewModel.request.callerId,
                    "module" to "magicEraser",
                    "item" to eraserViewModel.currentEraserType().toKey()
                )

                val currentState = viewModel.currentState()
                // Asks for confirmation only when there is history that would be lost. Otherwise
                // it cancels at once, passing the current image matrix.
                if (currentState.canUndo || currentState.canRedo) {
                    showExitDialog()
                } else {
                    viewModel.onCancelClicked(binding!!.imageView.imageMatrix)
                }
            }
            1 -> (target as ColorPickerRecyclerView).onPickerClicked?.invoke()
            2 -> (target as FxSelectionViewHolder).run {
                itemClickListener?.invoke(bindingAdapterPosition, binding.viewState!!)
            }
            3 -> (target as SketchEditFragment).run {
                if (!isProcessing()) {
                    onCloseRequested?.invoke(true)
                } else {
                    // The flag is set before the callback runs, so it is already true when the
                    // close is deferred.
                    closePending = true
                    onCloseRequested?.invoke(false)
                }
            }
            4 -> (target as ImageDownloadDialogFragment).run {
                onCancelClicked?.invoke()
                // The cancel callback runs before the dialog is dismissed. Dismissing this way
                // avoids an exception after state is saved.
                dismissAllowingStateLoss()
            }
            5 -> (target as ImageBackgroundSelectionView).onColorClicked?.invoke()
            6 -> (target as SuperAppPaywallFragment).run {
                // The event is tracked before the result is delivered.
                trackEvent("proCancel")
                deliverResult(SuperAppPaywallFragmentResult.CancelClicked())
            }
            else -> (target as EvnoRixFragment).onCloseClicked?.invoke()
        }
    }
}
