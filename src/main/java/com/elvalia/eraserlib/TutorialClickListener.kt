/*
 * Routes clicks by the construction id: id 0 logs a tutorial click for the magic eraser and opens
 * the eraser tutorial dialog, and id 1 selects a palette color when allowed or shows a toast
 * otherwise.
 */
package com.elvalia.eraserlib

import android.view.View
import android.widget.Toast
import com.elvalia.eraserlib.dialog.tutorial.EraserTutorialDialog
import com.elvalia.imagedriplib.StringIds
import com.elvalia.superapplib.ui.paywall.SuperAppPaywallFragment
import eraser.util.toKey
import colorpicker.ColorPaletteViewHolder
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox

class TutorialClickListener(
    val target: Any,
    val id: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Branches 2, 3 and else stand in com/elvalia/eraserlib/DispatcherClickBranches.kt (see
        // there why).
        when (id) {
            0 -> (target as EraserFragment).run {
                AnalyticsEventBox.logEvent(
                    "tutorialClick",
                    "module" to "magicEraser",
                    "item" to eraserViewModel.currentEraserType().toKey()
                )
                // requireActivity throws IllegalStateException when the fragment is not attached
                // to an activity.
                EraserTutorialDialog().show(requireActivity().supportFragmentManager, "ERASER_FRAGMENT_TAG")
            }
            1 -> (target as ColorPaletteViewHolder).run {
                val viewState = binding.mColorPicker
                // A missing state and an unselectable one both lead to the toast, so onItemClick
                // only ever gets a selectable state.
                if (viewState != null && viewState.selectable) {
                    onItemClick(viewState)
                } else {
                    Toast.makeText(
                        binding.root.context,
                        StringIds.can_not_select_color_drip,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }
}
