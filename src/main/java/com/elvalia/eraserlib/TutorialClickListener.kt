package com.elvalia.eraserlib

import android.view.View
import com.elvalia.eraserlib.dialog.tutorial.EraserTutorialDialog
import com.elvalia.superapplib.ui.paywall.SuperAppPaywallFragment
import eraser.util.toKey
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
        // Branches that wait for their screens stand in
        // com/elvalia/eraserlib/DispatcherClickBranches.kt until they come back.
        when (id) {
            0 -> (target as EraserFragment).run {
                AnalyticsEventBox.logEvent(
                    "tutorialClick",
                    "module" to "magicEraser",
                    "item" to eraserViewModel.currentEraserType().toKey()
                )
                // requireActivity throws if the fragment is not attached.
                EraserTutorialDialog().show(requireActivity().supportFragmentManager, "ERASER_FRAGMENT_TAG")
            }
        }
    }
}
