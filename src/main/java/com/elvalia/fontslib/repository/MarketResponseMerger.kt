/*
 * Turns one font resource plus the saved font ids into a resource holding the market list, keeping
 * the input status. Each market's fontItemList is filled from the fonts by id, and null data is
 * treated as empty fonts and markets. It changes the incoming FontItem and MarketItem objects in
 * place instead of building new ones.
 */
package com.elvalia.fontslib.repository

import com.elvalia.fontslib.model.FontItem
import com.elvalia.fontslib.model.FontResponse
import com.elvalia.fontslib.model.MarketItem
import com.elvalia.japperlib.data.Status
import io.reactivex.functions.BiFunction
import app.data.resource.Resource
import java.util.ArrayList
import java.util.HashMap

class MarketResponseMerger: BiFunction<Any, Any, Any> {

    override fun apply(marketResource: Any, savedFontIdList: Any): Any {
        val resource: Resource<FontResponse> = marketResource as Resource<FontResponse>
        val savedFontIds: List<String> = savedFontIdList as List<String>

        val fontResponse: FontResponse =
            resource.data ?: FontResponse(fonts = ArrayList(), markets = ArrayList())

        val itemMap: MutableMap<String, FontItem> = HashMap()

        for (item in fontResponse.fonts) {
            // isDownloaded is recomputed on every emission, so an id that leaves the saved list
            // clears the flag on the next combine.
            item.isDownloaded = savedFontIds.contains(item.fontId)
            itemMap[item.fontId] = item
        }

        for (market in fontResponse.markets) {
            val marketFontItems: MutableList<FontItem> = ArrayList()

            // Ids with no matching font are skipped, and the order follows marketGroupItemIds. For
            // example, with ids ["b","x","a"] and fonts a and b, the market gets [b, a]. If two
            // fonts share a fontId, the map keeps the later one.
            for (id in market.marketGroupItemIds) {
                val item: FontItem? = itemMap[id]
                item?.let {
                    marketFontItems.add(it)
                }
            }

            market.fontItemList = marketFontItems
        }

        return when (resource.status) {
            Status.SUCCESS -> {
                val markets: List<MarketItem> = fontResponse.markets
                Resource(Status.SUCCESS, markets, null)
            }

            Status.ERROR -> {
                val markets: List<MarketItem> = fontResponse.markets
                val error: Throwable = resource.error!!
                Resource(Status.ERROR, markets, error)
            }

            Status.LOADING -> {
                val markets: List<MarketItem> = fontResponse.markets
                Resource(Status.LOADING, markets, null)
            }
        }
    }
}
