// Branches of shared click dispatchers that wait for their screens (the target class or the
// members the branch calls are not in the build in this shape). This file is left out of
// the build; each part moves its branch back to the place named above it, with the imports
// it needs, when its screen compiles, and deletes it here. Once this file is empty it is deleted.

// Imports these lines use:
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

// com/elvalia/eraserlib/DiscardClickListener.kt, onClick's `when (id)`, branch 0 (Unresolved reference 'viewModel'; showExitDialog is private in EraserFragment, its binding has no imageView):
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

// com/elvalia/eraserlib/DiscardClickListener.kt, onClick's `when (id)`, branch 1 (Unresolved reference 'onPickerClicked'.):
            1 -> (target as ColorPickerRecyclerView).onPickerClicked?.invoke()

// com/elvalia/eraserlib/DiscardClickListener.kt, onClick's `when (id)`, branch 2 (Unresolved reference 'itemClickListener'.):
            2 -> (target as FxSelectionViewHolder).run {
                itemClickListener?.invoke(bindingAdapterPosition, binding.viewState!!)
            }

// com/elvalia/eraserlib/DiscardClickListener.kt, onClick's `when (id)`, branch 3 (Unresolved reference 'isProcessing'.):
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

// com/elvalia/eraserlib/DiscardClickListener.kt, onClick's `when (id)`, branch 4 (Unresolved reference 'onCancelClicked'.):
            4 -> (target as ImageDownloadDialogFragment).run {
                onCancelClicked?.invoke()
                // The cancel callback runs before the dialog is dismissed. Dismissing this way
                // avoids an exception after state is saved.
                dismissAllowingStateLoss()
            }

// com/elvalia/eraserlib/DiscardClickListener.kt, onClick's `when (id)`, branch 5 (Unresolved reference 'onColorClicked'.):
            5 -> (target as ImageBackgroundSelectionView).onColorClicked?.invoke()

// com/elvalia/eraserlib/DiscardClickListener.kt, onClick's `when (id)`, branch 6 (Unresolved reference 'trackEvent'.):
            6 -> (target as SuperAppPaywallFragment).run {
                // The event is tracked before the result is delivered.
                trackEvent("proCancel")
                deliverResult(SuperAppPaywallFragmentResult.CancelClicked())
            }

// com/elvalia/eraserlib/DiscardClickListener.kt, onClick's `when (id)`, branch else (Unresolved reference 'onCloseClicked'.):
            else -> (target as EvnoRixFragment).onCloseClicked?.invoke()
