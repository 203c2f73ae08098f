/*
 * Handles a drip color choice. It stores the color in saved state, applies it to the overlay view
 * either now or after the overlay's next layout, and sends a new_drip_color_click event only when
 * fromUser is true.
 */
package com.elvalia.imagedriplib

import androidx.core.view.ViewCompat
import com.applovin.impl.MapEventSender
import com.elvalia.adlib.FeatureCallbackHelper
import com.elvalia.cartoonlib.ui.eraser.view.infoview.InfoUtils
import com.elvalia.imagedriplib.view.drip.colorpicker.DripColor
import eventmap.EventMapHelper
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox

internal class DripColorSelectedHandler(private val zenlaNiaEditFragment: ZenlaNiaEditFragment) :
    Function2<DripColor, Boolean, Unit> {
    override fun invoke(dripColor: DripColor, fromUser: Boolean) {
        // Saved before the view is touched, so the stored color is up to date even when applying
        // it is deferred.
        zenlaNiaEditFragment.savedState.dripColor = dripColor

        val overlayView = zenlaNiaEditFragment.binding.overlayView
        // If the overlay has never been laid out or has a layout pending, setting the color waits
        // for a one-shot SelectedColorLayoutListener.
        if (!ViewCompat.isLaidOut(overlayView) || overlayView.isLayoutRequested) {
            overlayView.addOnLayoutChangeListener(
                SelectedColorLayoutListener(
                    zenlaNiaEditFragment,
                    dripColor
                )
            )
        } else {
            zenlaNiaEditFragment.binding.overlayView.setSelectedColor(dripColor)
        }

        // Calls with fromUser false still update the state and the view but log nothing.
        if (fromUser) {
            val idValue = dripColor.colorId
            val eventData = emptyMap<String, Any>()
            val payload = FeatureCallbackHelper.eventPayload(
                "new_drip_color_click",
                "eventName",
                eventData,
                "eventData",
                "payload"
            )
            val dataItems = LinkedHashMap<String, Any>()
            val payloadItems = EventMapHelper.merge(dataItems, eventData, payload)
            // The colorId becomes the item_id entry of dataItems after the merge call above.
            val pair = InfoUtils.makePair("item_id", idValue, "dataItem")
            dataItems[pair.first] = pair.second
            MapEventSender.send("new_drip_color_click", dataItems, payloadItems, AnalyticsEventBox)
        }
    }
}
