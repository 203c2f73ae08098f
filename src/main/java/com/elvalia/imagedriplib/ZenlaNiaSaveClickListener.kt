/*
 * Handles a save tap in the drip editor. When the rewarded view model reports that an ad is
 * visible, it only shows the ad-loading progress view. Otherwise it posts a drip save event, a
 * background save event and, if the selected background item has a color, a drip color save event,
 * each tagged with the rewarded-earned flag. It then disposes any earlier render subscription,
 * shows the LOADING state and spinner, and subscribes to the view's result bitmap, doing the work
 * on the io scheduler and handling results on the main thread. Success passes the source and
 * result bitmaps back through fragmentResult, and failure shows ERROR and a toast.
 */
package com.elvalia.imagedriplib

import android.view.View
import com.elvalia.adlib.FeatureCallbackHelper
import com.elvalia.cartoonlib.ui.eraser.view.infoview.InfoUtils
import ext.dispose
import ext.visible
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import maps.MapMerger
import net.elvalia.analyticslib.eventbox.AnalyticsEvent
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox
import app.reward.ads.RewardedAdManager

internal class ZenlaNiaSaveClickListener(val fragment: ZenlaNiaEditFragment) :
    View.OnClickListener {

    override fun onClick(view: View) {
        // A null view model counts as no ad, so the save goes ahead.
        val isShowAd =
            fragment.rewardedViewModel?.isVisible(view.context?.applicationContext) ?: false

        if (isShowAd) {
            fragment.binding.zenlaNiaAdLoadingProgressView.show()
        } else {

            // The drip selection state's height field is used as an index into its view state
            // list; a missing state gives index 0, and an out-of-range index falls back to the
            // unknown id.
            val dripSelectedHeight = fragment.binding.zenlaNiaSelectionContainerView.zenlaNiaSelectionView.selectedItemViewState?.height ?: 0
            val _dripId = fragment.binding.zenlaNiaSelectionContainerView.zenlaNiaSelectionView.selectedItemViewState
                ?.viewState?.viewStateList?.getOrNull(dripSelectedHeight)?.dataModel?.drip?.dripId ?: "Unknown Drip Id"
            val dripEventData = emptyMap<String, Any?>()
            val dripPayload = FeatureCallbackHelper.createPayload("new_drip_save", "eventName", dripEventData, "eventData", "payload")
            val dripData = LinkedHashMap<String, Any?>()
            // Merged while dripData is still empty; the item id and rewarded flag are written into
            // dripData only afterwards.
            val dripPayloadData = MapMerger.merge(dripData, dripEventData, dripPayload)
            val dripItemPair = InfoUtils.pairOf("item_id", _dripId, "dataItem")
            dripData[dripItemPair.first] = dripItemPair.second
            dripData["is_rewarded"] = RewardedAdManager.isRewardedEarned("imagedriplib")
            AnalyticsEventBox.post(
                AnalyticsEvent("new_drip_save", dripData, dripPayloadData)
            )

            // Same lookup scheme as the drip: the count field of the background state picks the
            // index, defaulting to 0.
            val bgSelectedCount = fragment.binding.zenlaNiaSelectionContainerView.backgroundSelectionView.selectedItemViewState?.count ?: 0
            // The item itself is kept, not only its id, because its background color check decides
            // whether the color event is posted.
            val backgroundSelectionItem = fragment.binding.zenlaNiaSelectionContainerView.backgroundSelectionView.selectedItemViewState
                ?.viewState?.viewStateListBackground?.getOrNull(bgSelectedCount)

            val _bgId = backgroundSelectionItem
                ?.model?.background?.backgroundId ?: "Unknown Background Id"
            val bgEventData = emptyMap<String, Any?>()
            val bgPayload = FeatureCallbackHelper.createPayload("new_drip_bg_save", "eventName", bgEventData, "eventData", "payload")
            val bgData = LinkedHashMap<String, Any?>()
            val bgPayloadData = MapMerger.merge(bgData, bgEventData, bgPayload)
            val bgItemPair = InfoUtils.pairOf("item_id", _bgId, "dataItem")
            bgData[bgItemPair.first] = bgItemPair.second
            bgData["is_rewarded"] = RewardedAdManager.isRewardedEarned("imagedriplib")
            AnalyticsEventBox.post(
                AnalyticsEvent("new_drip_bg_save", bgData, bgPayloadData)
            )

            // No selected background item means no color event.
            val isColorChanged = backgroundSelectionItem?.hasBackgroundColor() ?: false

            if (isColorChanged) {
                // The color id comes from the fragment's drip picker, not from the background
                // item.
                val dripColorId = fragment.dripPicker.selectedDripColor?.colorId ?: "Unknown Color Id"
                val colorEventData = emptyMap<String, Any?>()
                val colorPayload = FeatureCallbackHelper.createPayload("new_drip_color_save", "eventName", colorEventData, "eventData", "payload")
                val colorData = LinkedHashMap<String, Any?>()
                val colorPayloadData = MapMerger.merge(colorData, colorEventData, colorPayload)
                val colorItemPair = InfoUtils.pairOf("item_id", dripColorId, "dataItem")
                colorData[colorItemPair.first] = colorItemPair.second
                colorData["is_rewarded"] = RewardedAdManager.isRewardedEarned("imagedriplib")
                AnalyticsEventBox.post(
                    AnalyticsEvent("new_drip_color_save", colorData, colorPayloadData)
                )
            }

            // Disposes the previous render subscription before fragment.disposable is replaced by
            // the new one below.
            dispose(fragment.disposable)
            fragment.binding.setDripSaveState(DripSaveViewState(Resource(Status.LOADING, null, null)))
            // Applies the LOADING binding right away instead of waiting for the next frame.
            fragment.binding.executePendingBindings()
            fragment.binding.layoutMainLoading.visible()
            // Stored on the fragment so that the next tap can dispose it.
            fragment.disposable = fragment.binding.zenlaNiaView.resultBitmapObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { bitmap ->
                        fragment.binding.layoutMainLoading.visibility = View.GONE
                        // A null bitmap only hides the spinner; no SUCCESS state or result is
                        // delivered.
                        if (bitmap != null) {
                            fragment.binding.setDripSaveState(
                                DripSaveViewState(Resource(Status.SUCCESS, bitmap, null))
                            )
                            // sourceBitmap is force-unwrapped, so it must be non-null by the time
                            // a render succeeds, or this throws.
                            fragment.fragmentResult(
                                DripSaveData(
                                    fragment.sourceBitmap!!,
                                    bitmap
                                )
                            )
                        }
                    },
                    { throwable ->
                        fragment.binding.setDripSaveState(
                            DripSaveViewState(Resource(Status.ERROR, null, throwable))
                        )
                        // As with LOADING, the ERROR state is applied immediately, before the
                        // spinner is hidden and the message is shown.
                        fragment.binding.executePendingBindings()
                        fragment.binding.layoutMainLoading.visibility = View.GONE
                        fragment.toastError(throwable.localizedMessage)
                    }
                )
        }
    }
}
