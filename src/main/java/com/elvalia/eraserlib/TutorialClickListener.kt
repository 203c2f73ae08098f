package com.elvalia.eraserlib

import android.view.View
import android.widget.Toast
import com.elvalia.eraserlib.dialog.tutorial.EraserTutorialDialog
import com.elvalia.imagedriplib.StringIds
import com.elvalia.magiclib.ui.magic.MagicAdapter
import com.elvalia.segmentationuilib.views.background.selection.ImageBackgroundSelectionView
import com.elvalia.superapplib.ui.paywall.SuperAppPaywallFragment
import eraser.util.EraserTypeMapper
import colorpicker.ColorPaletteViewHolder
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox

/**
 * Dispatches clicks by id. The target must match the id's type, or the cast throws. Any id other
 * than 0 to 3 is treated as a SuperAppPaywallFragment.
 */
class TutorialClickListener(
    val target: Any,
    val id: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (id) {
            0 -> (target as EraserFragment).run {
                AnalyticsEventBox.logEvent(
                    "tutorialClick",
                    "module" to "magicEraser",
                    "item" to EraserTypeMapper.toKey(viewModel.currentEraserType())
                )
                // requireActivity throws if the fragment is not attached.
                EraserTutorialDialog().show(requireActivity().supportFragmentManager, "ERASER_FRAGMENT_TAG")
            }
            1 -> (target as ColorPaletteViewHolder).run {
                val viewState = binding.viewState
                // A null view state is handled like an unselectable color, so the toast is shown.
                if (viewState != null && viewState.isSelectable) {
                    onColorSelected?.invoke(viewState)
                } else {
                    Toast.makeText(
                        binding.root.context,
                        StringIds.can_not_select_color_drip,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            2 -> (target as MagicAdapter.NoneItemViewHolder).run {
                // viewState must already be bound, or the !! throws.
                onItemClicked?.invoke(binding.viewState!!)
            }
            3 -> (target as ImageBackgroundSelectionView).onRemoveClicked?.invoke()
            else -> (target as SuperAppPaywallFragment).paywallViewModel.closePaywall(true)
        }
    }
}
