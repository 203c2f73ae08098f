/*
 * Routes one click to behaviour on five view or fragment types. It casts target to the type that
 * kind expects, so a mismatched target and kind pair throws ClassCastException on click.
 */
package com.elvalia.croprectlib

import app.events2.AnalyticsEvents
import android.view.View
import com.elvalia.gallerylib.ui.view.selectedlist.SelectedMediaListView
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.gradient.GradientSelectionView
import com.elvalia.photoeditorlib.main.action.EffectDetailAction
import com.elvalia.photoeditorlib.main.view.EffectControllerView
import com.elvalia.rewardedandplusuilib.ui.bottom.RewardedAndPlusBottomView2

// One click listener shared by several views; kind selects which target handles the click.
class ClickDispatcher(

    val target: Any,
    val kind: Int

) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            // Kind 0 dismisses the crop fragment through its optional callback and does nothing
            // when the callback is unset.
            0 -> { val self = target as ImageCropRectFragment; run { val cb = self.onDismissCallback; cb?.invoke() } }
            1 -> { val self = target as SelectedMediaListView; run { val cb = self.clickCallback; cb?.invoke() } }
            2 -> {
                val self = target as GradientSelectionView
                run {
                    // Kind 2 reports the initial item to the selection callback; the view is
                    // hidden and the listener told of the close even when no callback is set.
                    self.onGradientSelected?.let { cb ->
                        cb.invoke(self.initialItem)
                    }
                    self.hideWithCircularReveal()
                    self.backgroundDetailVisibilityListener?.onDetailClosed()
                }
            }
            // Kind 3 always reports the GLITCH action, whatever view was clicked.
            3 -> { val self = target as EffectControllerView; run { val cb = self.onChildClickedListener; cb?.invoke(EffectDetailAction.GLITCH) } }
            else -> { val self = target as RewardedAndPlusBottomView2; run {
                        // Any kind other than 0 to 3 logs the toolbar click with the bound state's
                        // module name, which may be null, before invoking the rewarded callback.
                        val item = self.binding.viewState
                        AnalyticsEvents.logToolbarCardClick("reward", item?.moduleName)
                        val cb = self.onRewardedHolderClicked
                        cb?.invoke()
                    }
                }
        }
    }
}
