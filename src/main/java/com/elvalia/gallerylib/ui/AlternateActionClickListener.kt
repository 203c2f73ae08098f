/*
 * Uses the same action codes and target types as ActionClickListener, but each code runs the
 * alternate control on that screen. Code 0 toggles the folder list, 1 opens the subscription deep
 * link tagged for the try-now button, 2 reports a back press with whether a background is set, and
 * 3 picks the paint brush. Any other value shares to WhatsApp. A target of the wrong type for its
 * code throws on click.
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
import app.color.FoldersListViewState
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox

class AlternateActionClickListener(
    private val target: Any,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val target = target as GalleryFragment
                val liveData = target.galleryFragmentViewModel.folderListMutableLiveData
                // Does nothing until a folder state has been posted; e.g. a hidden list with 12
                // items becomes a showing list with the same 12 items.
                liveData.value?.let {
                    val newState = !it.isShowing
                    // Setting value directly rather than posting it works here because click
                    // callbacks run on the main thread.
                    liveData.value =
                        FoldersListViewState(newState, it.items)
                }
            }
            1 -> {
                val target = target as SettingsFragment
                AnalyticsEventBox.logEvent("settings_pro")
                target.handleDeepLink(DeepLinkResult.SubscriptionDeepLinkData("settingsTryNow"))
            }
            2 -> {
                val target = target as ImageFitFragment

                // Tells the listener whether a background was chosen; a missing view model counts
                // as none.
                if (target.viewModel?.backgroundModel?.value != null) {
                    target.backPressedListener?.invoke(true)
                } else {
                    target.backPressedListener?.invoke(false)
                }
            }
            3 -> {
                val target = target as SketchEditView
                target.selectBrushType(BrushType.PAINT)
            }
            else -> {
                val target = target as SuperAppShareFragment
                target.viewModel.onShare(ShareTarget.WhatsAppTarget.instance)
            }
        }
    }

}
