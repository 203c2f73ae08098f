/*
 * Sends a click to one of six actions, picked by the integer kind. The actions are: close
 * settings, pass a texture id to a pro-item callback, switch a sketch brush to clear, cancel mask
 * editing, save a photo edit, or share to Instagram. The target is cast to the owner type its kind
 * expects only when the click happens. A target that does not match its kind therefore throws
 * ClassCastException at click time, not at construction.
 */
package com.elvalia.homepagetemplatelib.settings

import android.view.View
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.PositionedTextureItemViewState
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
    // Each kind stands for the click action of a different owner type.
    override fun onClick(view: View) {
        // Any kind outside 0 to 4, negatives included, falls to the share branch.
        when (kind) {
            0 -> {
                val fragment = target as SettingsFragment
                val activity = fragment.activity
                // Without an activity the click does nothing; failures while logging or popping
                // are swallowed.
                if (activity != null) {
                    try {
                        AnalyticsEventBox.sendEvent("settings_closed")
                        activity.supportFragmentManager.popBackStackImmediate()
                    } catch (e: Exception) {
                    }
                }
            }
            1 -> {
                val fragment = target as com.elvalia.imagefitlib.ImageFitFragment
                val listener = fragment.accessProItemButtonClicked
                // If no callback is registered, the click is ignored.
                if (listener != null) {
                    val backgroundItem = fragment.viewModel?.backgroundModel?.value
                    // Only a positioned texture background gives an id. Any other background type,
                    // a null view model, or a null texture id all pass an empty string to the
                    // callback.
                    val textureId = if (backgroundItem is PositionedTextureItemViewState) {
                        backgroundItem.textureItemViewState.textureDataModel.texture.textureId ?: ""
                    } else {
                        ""
                    }
                    listener(textureId)
                }
            }
            2 -> {
                val editView = target as SketchEditView
                editView.selectBrushType(BrushType.CLEAR)
            }
            3 -> {
                val fragment = target as MaskEditFragment
                // A null cancel callback makes the click a no-op.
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
