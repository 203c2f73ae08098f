/*
 * Applies a background selection state to the bottom panel's list. The state's items replace the
 * adapter's, and then either every row is refreshed and the list is scrolled, or only the rows at
 * position and count are redrawn. If a drip view model is present, it receives the selected id and
 * a premium flag, and a new_drip_bg_click event is sent.
 */
package com.elvalia.imagedriplib

import background2.BackgroundViewState
import com.applovin.impl.MapEventSender
import com.elvalia.adlib.FeatureCallbackHelper
import com.elvalia.cartoonlib.ui.eraser.view.infoview.InfoUtils
import eventmap.EventMapHelper
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox

internal class BackgroundSelectionObserver(private val zenlaNiaEditFragment: ZenlaNiaEditFragment) :
    Function1<BackgroundViewState?, Unit> {
    override fun invoke(optionsSelectionState: BackgroundViewState?) {
        val backgroundSelectionView = zenlaNiaEditFragment.binding
            .bottomPanel
            .backgroundSelectionView

        // The !! throws if the observer receives null. The state is bound to the view before the
        // adapter items are replaced.
        backgroundSelectionView.binding.optionsState = optionsSelectionState!!

        val viewStateListBackground = optionsSelectionState.viewState.viewStateListBackground

        backgroundSelectionView.adapter.apply {
            items.clear()
            items.addAll(viewStateListBackground)

            // A full change redraws every row. Otherwise position and count are each redrawn on
            // their own and skipped when -1, so an equal pair redraws one row twice.
            if (optionsSelectionState.isAllChanged) {
                notifyDataSetChanged()
            } else {
                if (optionsSelectionState.position != -1) {
                    notifyItemChanged(optionsSelectionState.position)
                }
                if (optionsSelectionState.count != -1) {
                    notifyItemChanged(optionsSelectionState.count)
                }
            }
        }

        // Scrolling to count happens only on a full refresh. Count is used as the selected index
        // throughout this method.
        if (optionsSelectionState.isAllChanged) {
            backgroundSelectionView.binding.editorTypeListBackgrounds.scrollToPosition(
                optionsSelectionState.count
            )
        }

        // With no drip view model, the selection callback is skipped, but the analytics event
        // below is still sent.
        zenlaNiaEditFragment.dripMainViewModel?.let {
            // A count of -1 gives "unknown". For example, a count of 2 reads the backgroundId of
            // item 2, and a null id also falls back to "unknown".
            val backgroundId =
                (if (optionsSelectionState.count == -1) null
                else viewStateListBackground[optionsSelectionState.count]
                    .model
                    .background
                    .backgroundId)
                    ?: "unknown"

            // isReward comes from the view model's current selectionChangedEvent value, not from
            // the incoming state. A null value or a count of -1 gives false, and premium must be
            // exactly true.
            val isReward = zenlaNiaEditFragment.imageBackgroundViewModel
                .selectionChangedEvent.value?.let { cutoutBackgroundViewState ->
                    cutoutBackgroundViewState.count != -1 &&
                            cutoutBackgroundViewState.viewState.viewStateListBackground[cutoutBackgroundViewState.count]
                                .model.background.premium == true
                } ?: false

            it.onBgItemSelected(backgroundId, isReward)
        }

        // getOrNull accepts a count of -1 or one out of range and falls back to the placeholder id
        // instead of throwing.
        val eventValue: String = (viewStateListBackground.getOrNull(optionsSelectionState.count)
            ?.model?.background?.backgroundId ?: "Unknown Background Id")

        val eventData = emptyMap<String, Any>()
        val payload = FeatureCallbackHelper.eventPayload(
            "new_drip_bg_click",
            "eventName",
            eventData,
            "eventData",
            "payload"
        )
        // dataItems starts empty and is passed to the merge before item_id is put into it.
        val dataItems = LinkedHashMap<String, Any>()
        val payloadItems = EventMapHelper.merge(dataItems, eventData, payload)
        val pair = InfoUtils.makePair("item_id", eventValue, "dataItem")
        dataItems[pair.first] = pair.second
        MapEventSender.send("new_drip_bg_click", dataItems, payloadItems, AnalyticsEventBox)
    }
}
