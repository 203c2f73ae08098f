/*
 * Reacts to a newly chosen background for the edit fragment. It passes the background's loader to
 * the overlay view, either right away or after the next layout. It then records the background id,
 * may show the drip-background onboarding, and syncs the color picker with the background's color.
 * Last, it reports an editor step built from the saved state, so every saved-state write here has
 * to come before that call.
 */
package com.elvalia.imagedriplib

import background2.BackgroundItemHolder
import com.elvalia.imagedriplib.util.onboarding.OnBoardType
import com.elvalia.imagedriplib.view.drip.colorpicker.DripColorPalette
import com.elvalia.imagedriplib.view.main.model.Origin

/*
 * Background item information updated
 */
internal class BackgroundObserver(
    private val fragment: ZenlaNiaEditFragment
) : (BackgroundItemHolder) -> Unit {

    override fun invoke(backgroundItemHolder: BackgroundItemHolder) {
        // Delivery happens now only if the overlay has been laid out and no layout is pending; in
        // any other case a layout-change listener is registered to deliver the loader after the
        // next layout.
        fragment.binding.overlayView.let { overlayView ->
            if (overlayView.isLaidOut && overlayView.isLayoutRequested.not()) {
                fragment.binding.overlayView.setBackgroundLoadResult(backgroundItemHolder.backgroundItemViewState.loader)
            } else {
                overlayView.addOnLayoutChangeListener(
                    BackgroundLoadLayoutListener(
                        fragment,
                        backgroundItemHolder
                    )
                )
            }
        }

        fragment.savedState.backgroundId =
            backgroundItemHolder.backgroundItemViewState.model.background.backgroundId

        // Onboarding shows only when the background has an origin other than NONE and the saved
        // segmentation type is DRIP_BACKGROUND.
        if (backgroundItemHolder.backgroundItemViewState.model.origin != Origin.NONE) {
            if (fragment.savedState.dripSegmentationType == DripSegmentationType.DRIP_BACKGROUND) {
                fragment.binding.gestureView.show(OnBoardType.DRIP_BACKGROUND)
            }
        }

        val hasBackgroundColor = backgroundItemHolder.backgroundItemViewState.hasBackgroundColor
        fragment.binding.dripController.setColorPickingEnabled(hasBackgroundColor)
        if (hasBackgroundColor) {
            val selectedColor = fragment.savedState.dripColor
            // With colorPickerPending set and a saved color whose id is, say, 7, the target is 7.
            // With a saved color that has no id, or no saved color, or no pending flag, the
            // background's own color id is used.
            val targetBackgroundColorId =
                if (fragment.colorPickerPending) {
                    if (selectedColor != null) {
                        selectedColor.colorId ?: backgroundItemHolder.backgroundItemViewState.model.background.backgroundColorId
                    } else {
                        backgroundItemHolder.backgroundItemViewState.model.background.backgroundColorId
                    }
                } else {
                    backgroundItemHolder.backgroundItemViewState.model.background.backgroundColorId
                }

            // The pending flag is used once, so later background updates follow the background's
            // own color.
            fragment.colorPickerPending = false

            // If no palette entry has the target id, or no picker item holds that entry, the
            // picker selection is left unchanged.
            val targetColorPickedItem =
                DripColorPalette.colors.find { it.colorId == targetBackgroundColorId }
            if (targetColorPickedItem != null) {
                val colorPickerRecyclerView =
                    fragment.binding.dripController.colorPickerRecyclerView
                val colorPickerItem =
                    colorPickerRecyclerView.colorItems.firstOrNull { it.dripColor == targetColorPickedItem }

                colorPickerItem?.let {
                    colorPickerRecyclerView.selectItem(it)
                    colorPickerRecyclerView.onColorChanged?.invoke(it.dripColor, false)
                }
            }
        } else {
            // Without a background color, the saved drip color is cleared before the step is
            // reported. The first picker item is then selected, which requires the list to hold at
            // least one item.
            fragment.savedState.dripColor = null
            fragment.binding.dripController.colorPickerRecyclerView.let {
                it.selectItem(it.colorItems[0])
            }
        }
        // A tapped background is a step; one selected with force (at the start, by undo/redo) is not.
        fragment.mainViewModel?.onStep(fragment.savedState, fragment.imageBackgroundViewModel.selectionChangedEvent.value?.force == false)
    }
}
