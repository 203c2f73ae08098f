/*
 * Builds the data for a "sticker_category_clicked" event, stores the clicked category under
 * "item_id", and passes everything to MapEventSender.
 */
package app.sticker

import com.applovin.impl.MapEventSender
import com.elvalia.adlib.FeatureCallbackHelper
import com.elvalia.cartoonlib.ui.eraser.view.infoview.InfoUtils
import maps.MapMerger
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox

object StickerAnalytics {

    fun trackCategoryClicked(categoryName: String) {
        val eventBox = AnalyticsEventBox
        val eventData = emptyMap<String, Any>()
        val payload = FeatureCallbackHelper.emptyEventMap(
            "sticker_category_clicked",
            "eventName",
            eventData,
            "eventData",
            "payload"
        )
        // The same items map goes into the merge and the send call. The "item_id" entry is put
        // into it only after merge has run.
        val items = LinkedHashMap<Any?, Any?>()
        val merged = MapMerger.merge(items, eventData, payload)
        val item = InfoUtils.createPair("item_id", categoryName, "dataItem")
        items[item.first] = item.second
        MapEventSender.send("sticker_category_clicked", items, merged, eventBox)
    }

}
