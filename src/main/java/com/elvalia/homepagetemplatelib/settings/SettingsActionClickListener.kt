package com.elvalia.homepagetemplatelib.settings

import android.view.View
import com.elvalia.imagesketchlib.editview.SketchEditView
import com.elvalia.imagesketchlib.sketchview.BrushType
import com.elvalia.maskeditlib.ui.MaskEditFragment
import com.elvalia.photoeditorlib.main.PhotoEditorFragment
import com.elvalia.superapplib.ui.share.ShareTarget
import com.elvalia.superapplib.ui.share.SuperAppShareFragment
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox

class SettingsActionClickListener(
    private val target: Any,
    private val kind: Int
) : View.OnClickListener {
    // Each kind stands for the click action of a different owner type (kind 1, the image fit
    // screen, waits in com/elvalia/gallerylib/ui/FitClickBranches.kt until that screen builds).
    override fun onClick(view: View) {
        // kind must match the runtime type of target, or the cast throws ClassCastException on
        // click. Any kind other than 0 to 4, including negatives, is treated as the share case.
        when (kind) {
            0 -> {
                val fragment = target as SettingsFragment
                val activity = fragment.activity
                // Nothing happens when the fragment is detached from its activity.
                if (activity != null) {
                    try {
                        AnalyticsEventBox.sendEvent("settings_closed")
                        activity.supportFragmentManager.popBackStackImmediate()
                    } catch (e: Exception) {
                    }
                }
            }
            2 -> {
                val editView = target as SketchEditView
                editView.selectBrushType(BrushType.CLEAR)
            }
            3 -> {
                val fragment = target as MaskEditFragment
                // Does nothing when no cancel listener is set.
                fragment.onCancelCallback?.invoke()
            }
            4 -> {
                (target as PhotoEditorFragment).onSaveClicked()
            }
            else -> {
                val fragment = target as SuperAppShareFragment
                fragment.viewModel.onShare(ShareTarget.InstagramTarget.instance)
            }
        }
    }
}
