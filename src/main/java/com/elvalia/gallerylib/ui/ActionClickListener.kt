/*
 * Routes a click to one of five screens by an integer action code. Code 0 requests the gallery
 * permissions, 1 logs an event and opens the subscription deep link tagged for the settings pro
 * card, 2 returns the fitted background result, and 3 hides the sketch edit view. Any other value
 * shares to the generic target. The target is cast to the type its code expects, so a mismatched
 * pair throws ClassCastException on click.
 */
package com.elvalia.gallerylib.ui

import android.view.View
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.homepagetemplatelib.settings.SettingsFragment
import com.elvalia.imagefitlib.ImageFitFragment
import com.elvalia.imagesketchlib.editview.SketchEditView
import com.elvalia.imagesketchlib.sketchview.BrushType
import com.elvalia.superapplib.ui.share.ShareTarget
import com.elvalia.superapplib.ui.share.SuperAppShareFragment
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox
import permissions.getRequiredPermissions

class ActionClickListener(
    private val target: Any,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val target = target as GalleryFragment
                target.permissionLauncher.launch(getRequiredPermissions())
            }
            1 -> {
                val target = target as SettingsFragment
                AnalyticsEventBox.logEvent("settings_pro")
                target.handleDeepLink(DeepLinkResult.SubscriptionDeepLinkData("settingsProCard"))
            }
            2 -> {
                val target = target as ImageFitFragment
                // The back callback is turned off before the result goes out, so later back
                // presses no longer reach it.
                target.onBackPressedCallback.isEnabled = false
                // If the view model is null, the listener is called with null; if the listener is
                // null, nothing is sent.
                target.resultListener?.invoke(
                    target.viewModel?.getImageBackgroundResultData(
                        target.binding.backgroundView.getResultBitmap(),
                        target.binding.backgroundView.aspectRatio
                    )
                )
            }
            3 -> {
                val target = target as SketchEditView
                target.visibility = View.INVISIBLE
                // The brush is reset to CLEAR while the view is hidden, and the hide listener is
                // told only after that.
                target.selectBrushType(BrushType.CLEAR)
                target.onSketchEditViewHideListener?.invoke()
            }
            else -> {
                val target = target as SuperAppShareFragment
                target.viewModel.onShare(ShareTarget.OtherTarget.instance)
            }
        }
    }

}
