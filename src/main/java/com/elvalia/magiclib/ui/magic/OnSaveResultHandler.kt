/*
 * Handles the outcome of saving a file. On success with a file, it logs a save event, passes the
 * file to the media scanner and hands the file's absolute path to the fragment's result callback.
 * On error, it forwards the error. Any other status, or a success without data, is ignored.
 */
package com.elvalia.magiclib.ui.magic

import com.applovin.impl.MapEventSender
import com.elvalia.adlib.FeatureCallbackHelper
import com.elvalia.cartoonlib.ui.eraser.view.infoview.InfoUtils
import java.io.File
import maps.MapMerger
import app.mediascan.MediaScanner
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox
import app.data.resource.Resource
import app.reward.ads.RewardedAdManager

class OnSaveResultHandler(private val fragment: MagicImageFragment) :
    (Resource<File>) -> Unit {
    override fun invoke(resourceOfFile: Resource<File>) {
        if (resourceOfFile.isSuccess) {
            val result = resourceOfFile.data
            if (result != null) {
                // Falls back to "unknown" when no item is selected, so the event always carries an
                // item id.
                val selectedStyleId = fragment.viewModel.findSelectedViewState()?.styleId
                    ?: "unknown"
                val eventData = emptyMap<String, Any?>()
                val payload = FeatureCallbackHelper.emptyEventMap(
                    "magic_save",
                    "eventName",
                    eventData,
                    "eventData",
                    "payload"
                )
                val dataMap = LinkedHashMap<String, Any?>()
                val payloadMap = MapMerger.merge(dataMap, eventData, payload)
                val itemPair = InfoUtils.createPair("item_id", selectedStyleId, "dataItem")
                dataMap[itemPair.first] = itemPair.second
                // Records whether the magiclib reward is earned at the moment of saving.
                val rewardedPair = Pair("is_rewarded", RewardedAdManager.isRewardEarned("magiclib"))
                dataMap[rewardedPair.first] = rewardedPair.second
                MapEventSender.send("magic_save", dataMap, payloadMap, AnalyticsEventBox)
                // Without an attached activity the scan is skipped, but the result callback still
                // runs.
                fragment.activity?.applicationContext?.let {
                    MediaScanner(
                        it,
                        result
                    )
                }
                fragment.onResultCallback?.invoke(MagicFragmentResultData(result.absolutePath))
            }
        } else if (resourceOfFile.isError) {
            fragment.onErrorCallback?.invoke(resourceOfFile.error)
        }
    }
}
