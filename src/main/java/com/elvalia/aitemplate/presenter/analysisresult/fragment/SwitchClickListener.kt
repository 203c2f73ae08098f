package com.elvalia.aitemplate.presenter.analysisresult.fragment

import android.view.View
import android.widget.Toast
import colorpicker.ColorPickerViewHolder
import com.elvalia.eraserlib.EraserFragment
import com.elvalia.eraserlib.EraserProgressState
import com.elvalia.imagedriplib.StringIds
import com.elvalia.imagesketchlib.SketchEditFragment
import com.elvalia.magiclib.ui.magic.MagicAdapter
import com.elvalia.segmentationuilib.views.background.selection.ImageBackgroundSelectionView
import com.elvalia.superapplib.ui.paywall.SuperAppPaywallFragment
import com.elvalia.texteditorlib.ui.view.shadow.color.ShadowColorAdapter
import eraser.util.EraserTypeMapper
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox

/**
 * Shared click listener; [action] selects which kind of [target] handles the click.
 */
internal class SwitchClickListener(
    private val target: Any,
    private val action: Int,
) : View.OnClickListener {
    /**
     * Each action code must be paired with its matching target type. A mismatch throws
     * ClassCastException on the first click, not at construction.
     */
    override fun onClick(v: View) {
        when (action) {
            0 -> with(target as AiTemplateLibAnalysisResultFragment) {
                sendFragmentResult()
            }

            1 -> with(target as EraserFragment) {
                val eraserType = eraserViewModel.currentEraserType()
                // The event reports the eraser type that was active before the cancel below.
                AnalyticsEventBox.sendEvent(
                    "processingCancelClick",
                    "module" to "magicEraser",
                    "item" to EraserTypeMapper.map(eraserType),
                )
                val viewModel = eraserViewModel
                // Cancels the running job first, then sets the progress state to
                // Processing(false).
                viewModel.processingJob?.cancel(null)
                viewModel.progressStateFlow.value = EraserProgressState.Processing(false)
            }

            2 -> with(target as ColorPickerViewHolder) {
                binding.root.apply {
                    val eraserColorItem = binding.colorPicker
                    // A null colorPicker counts as not selectable, so it shows the toast instead
                    // of invoking the callback.
                    if (eraserColorItem?.selectable == true) {
                        onItemClick?.invoke(eraserColorItem!!)
                    } else {
                        Toast.makeText(
                            this.context,
                            StringIds.can_not_select_color_drip,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }

            3 -> with(target as SketchEditFragment) {
                saveSketch()
            }

            4 -> with(target as MagicAdapter.MagicItemViewHolder) {
                // Throws if viewState has not been bound before the click.
                clickListener?.invoke(binding.viewState!!)
            }

            5 -> with(target as ImageBackgroundSelectionView) {
                onApplyClicked?.invoke()
            }

            6 -> with(target as SuperAppPaywallFragment) {
                onRestoreClick()
            }

            else -> with(target as ShadowColorAdapter.ShadowColorViewHolder) {
                itemClickListener?.invoke(binding.itemState!!)
            }
        }
    }
}
