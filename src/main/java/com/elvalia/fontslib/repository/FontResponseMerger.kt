/*
 * Combines one font resource with the current list of saved font ids into a resource of the same
 * status. It keeps every font in the main list plus any other font whose id is saved, and it
 * passes markets through unchanged.
 */
package com.elvalia.fontslib.repository

import com.elvalia.fontslib.model.DisplayListType
import com.elvalia.fontslib.model.FontItem
import com.elvalia.fontslib.model.FontResponse
import com.elvalia.fontslib.model.MarketItem
import com.elvalia.japperlib.data.Status
import io.reactivex.functions.BiFunction
import app.data.resource.Resource
import java.util.ArrayList
import java.util.HashSet

class FontResponseMerger: BiFunction<Any, Any, Any> {

    override fun apply(fontListResource: Any, savedFontIdList: Any): Any {
        val callback: Resource<FontResponse> = fontListResource as Resource<FontResponse>
        val idSet: HashSet<String> = HashSet()
        for (fontId in savedFontIdList as List<String>) {
            idSet.add(fontId)
        }
        val fontResponse: FontResponse? = callback.data

        val updatedList: ArrayList<FontItem> = ArrayList()
        fontResponse?.let {
            for (item in it.fonts) {
                // The double negative keeps an item when its displayListType is MAIN or its id is
                // saved. For example, a non-MAIN font with id "a" survives only if "a" is in
                // savedFontIdList.
                if (!(item.displayListType != DisplayListType.MAIN && !idSet.contains(item.fontId))) {
                    updatedList.add(item)
                }
            }
        }

        val markets: List<MarketItem> = fontResponse?.markets ?: ArrayList()

        return when (callback.status) {
            Status.SUCCESS -> {
                val successInfo: FontResponse = FontResponse(updatedList, markets)
                Resource(Status.SUCCESS, successInfo, null)
            }

            Status.ERROR -> {
                val errorInfo: FontResponse = FontResponse(updatedList, markets)
                // An ERROR resource must carry a non-null error, or the !! throws here.
                val error: Throwable = callback.error!!
                Resource(Status.ERROR, errorInfo, error)
            }

            Status.LOADING -> {
                val loadingInfo: FontResponse = FontResponse(updatedList, markets)
                Resource(Status.LOADING, loadingInfo, null)
            }
        }
    }
}
