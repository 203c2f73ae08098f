/*
 * Merges the asset and remote item lists into one ItemResponseWrapper and tags every item with its
 * Origin.
 */
package com.elvalia.duotonelib.zalvevex

import com.elvalia.duotonelib.model.ItemDataModel
import com.elvalia.duotonelib.model.ItemResponseWrapper
import com.elvalia.duotonelib.model.Origin
import com.elvalia.japperlib.data.Status
import mapper.CombineMapper

class ItemCombineMapper : CombineMapper<ResponseData, ItemResponseWrapper> {

    override fun combine(assetData: ResponseData?, remoteData: ResponseData?, status: Status): ItemResponseWrapper {
        val combinedList = arrayListOf<ItemDataModel>()

        // A null response or null item list adds nothing, asset items always precede remote ones,
        // and duplicate ids are kept.
        assetData?.items?.forEach {
            combinedList.add(it.mapTo(Origin.ASSET))
        }

        remoteData?.items?.forEach {
            combinedList.add(it.mapTo(Origin.REMOTE))
        }

        return ItemResponseWrapper(combinedList)
    }
}
