package com.elvalia.imagefxlib

import android.view.View
import app.reward.ads.RewardedAdManager
import com.elvalia.adlib.FeatureCallbackHelper
import maps.MapMerger
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox

/**
 * The light-fx kind of the shared primary click listener (app.ui.click2.PrimaryClickListener,
 * type 1): the fx screen's apply button.
 */
class FxApplyClickListener(val payload: Any) : View.OnClickListener {
    override fun onClick(v: View) {
                val fragment = payload as ImageFxFragment
                // While the rewarded check is visible, only the carousel is shown. The back
                // callback stays enabled and no event or result is sent.
                if (fragment.rewardedViewModel?.isVisible(v.context?.applicationContext) == true) {
                    fragment.binding.rewardedView.show()
                    return
                }
                // Back handling is turned off before the result is delivered.
                fragment.backPressedCallback.isEnabled = false
                val applyImageFxId = fragment.fxViewModel?.getSelectedFxId()
                val selectedBlendModeName = fragment.binding.selectionView.selectedBlendModeName
                val eventData = emptyMap<String, Any?>()
                val payloadData = FeatureCallbackHelper.emptyEventMap(
                    "light_fx_item_applied", "eventName", eventData, "eventData", "payload"
                )
                val eventMap = LinkedHashMap<String, Any?>()
                val mergedPayload = MapMerger.merge(eventMap, eventData, payloadData)
                // With no effect selected, the item id is "none", the same value used for fxId
                // below.
                val itemIdPair = Pair("item_id", applyImageFxId ?: "none")
                eventMap.put(itemIdPair.first, itemIdPair.second)
                val blendModePair = Pair("blend_mode", selectedBlendModeName)
                eventMap.put(blendModePair.first, blendModePair.second)
                val isRewardedPair = Pair("is_rewarded", RewardedAdManager.isRewardEarned("imagefxlib"))
                eventMap.put(isRewardedPair.first, isRewardedPair.second)
                AnalyticsEventBox.logEvent("light_fx_item_applied", eventMap, mergedPayload)
                fragment.stateListener?.invoke(
                    ImageFxResultData(
                        bitmap = applyImageFxId?.let { fragment.binding.overlayView.getResult() },
                        alpha = fragment.binding.alphaSeekBar.getProgress(),
                        fxId = applyImageFxId ?: "none",
                        matrixValues = fragment.binding.overlayView.overlayMatrixValues
                    )
                )
    }
}
