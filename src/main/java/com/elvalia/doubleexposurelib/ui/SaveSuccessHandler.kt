/*
 * Handles the result of a save. It first binds the result into the save view state. On success it
 * sends an analytics event, scans the file into media and reports its path through onBitmapResult.
 * On error it forwards the error to onError.
 */
package com.elvalia.doubleexposurelib.ui

import app.data.resource.Resource
import app.mediascan2.MediaScanner
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox
import net.elvalia.analyticslib.eventbox.AnalyticsEvent
import app.reward.ads.RewardedAdManager
import java.io.File

internal class SaveSuccessHandler(private val fragment: SyvaVexFragment) : (Resource<File>) -> Unit {
    override fun invoke(result: Resource<File>) {
        fragment.binding.setExposure(SyvaVexSaveViewState(result))
        fragment.binding.executePendingBindings()

        if (result.isSuccess()) {
            result.data?.let { file ->

                val maskId = fragment.maskViewModel?.selectedMaskId

                // This is true when the displayed bitmap equals the HDR result's mask bitmap,
                // which adds the _threshold suffix below.
                val isFilteredBitmap = fragment.binding.syvaVexView.hdrBitmap == fragment.binding.syvaVexView.hdrResult?.maskBitmap

                // For example, mask id 12 with the threshold bitmap gives 12_threshold, and a null
                // id without it gives unknown.
                val itemId = "${maskId ?: "unknown"}${if (isFilteredBitmap) "_threshold" else ""}"
                AnalyticsEventBox.send(
                    AnalyticsEvent.Builder("double_exposure_mask_saved")
                        .addData("item_id" to itemId)
                        .addData("is_rewarded" to RewardedAdManager.isRewardEarned("syvavex"))
                        .build()
                )

                fragment.activity?.let { activity ->
                    MediaScanner(activity.applicationContext, file)
                }

                fragment.onBitmapResult?.invoke(SyvaVexResultData(file.absolutePath))
            }
        } else if (result.isError()) {
            fragment.onError?.invoke(result.error)
        }
    }
}
