// Branches of the shared click dispatcher DiscardClickListener (this folder) that stay out of the
// build: each repeats a listener its screen has had inline since the first commit, or needs a
// member no class declares; the reason stands above each branch. This file is left out of the
// build.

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

// DiscardClickListener.kt, onClick's `when (id)`, branch 0:
// a repeat of com/elvalia/eraserlib/EraserFragment.kt:333, the toolbar back button's listener
// (onDiscardClicked logs moduleDiscardClick; the back callback asks before leaving)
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

// DiscardClickListener.kt, onClick's `when (id)`, branch 1:
// no class declares onPickerClicked (ColorPickerRecyclerView's done button calls onDoneClicked
// inline, com/elvalia/imagedriplib/view/drip/colorpicker/ColorPickerRecyclerView.kt:77)
            1 -> (target as ColorPickerRecyclerView).onPickerClicked?.invoke()

// DiscardClickListener.kt, onClick's `when (id)`, branch 2:
// a repeat of ui/fx/FxSelectionViewHolder.kt:23
            2 -> (target as FxSelectionViewHolder).run {
                itemClickListener?.invoke(bindingAdapterPosition, binding.viewState!!)
            }

// DiscardClickListener.kt, onClick's `when (id)`, branch 3:
// SketchEditFragment declares no isProcessing, onCloseRequested or closePending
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

// DiscardClickListener.kt, onClick's `when (id)`, branch 4:
// ImageDownloadDialogFragment declares no onCancelClicked (its discard button dismisses inline,
// com/elvalia/magiclib/ui/download/ImageDownloadDialogFragment.kt:142)
            4 -> (target as ImageDownloadDialogFragment).run {
                onCancelClicked?.invoke()
                // The cancel callback runs before the dialog is dismissed. Dismissing this way
                // avoids an exception after state is saved.
                dismissAllowingStateLoss()
            }

// DiscardClickListener.kt, onClick's `when (id)`, branch 5:
// ImageBackgroundSelectionView declares no onColorClicked
            5 -> (target as ImageBackgroundSelectionView).onColorClicked?.invoke()

// DiscardClickListener.kt, onClick's `when (id)`, branch 6:
// a repeat of com/elvalia/superapplib/ui/paywall/SuperAppPaywallFragment.kt:329, the cancel
// button's listener
            6 -> (target as SuperAppPaywallFragment).run {
                // The event is tracked before the result is delivered.
                trackEvent("proCancel")
                deliverResult(SuperAppPaywallFragmentResult.CancelClicked())
            }

// DiscardClickListener.kt, onClick's `when (id)`, branch else:
// EvnoRixFragment declares no onCloseClicked (its discard button calls onDismissCallback inline,
// net/elvalia/stickerkeyboardlib/ui/keyboard/EvnoRixFragment.kt:301)
            else -> (target as EvnoRixFragment).onCloseClicked?.invoke()
