/*
 * Merges the latest values of all collection sources into one list with at most one Resource per
 * collection id. Values that are not a Resource, or whose data is not a non-empty
 * StickerCollection, are dropped. Asset collections are kept only when their Resource succeeded.
 */
package com.elvalia.stickerlibdata.repository.collection

import com.elvalia.stickerlibdata.data.StickerCollection
import com.elvalia.stickerlibdata.data.asset.model.AssetStickerCollection
import com.elvalia.stickerlibdata.data.db.collection.StickerCollectionEntity
import com.elvalia.stickerlibdata.repository.collection.downloading.DownloadingCollection
import io.reactivex.functions.Function
import app.data.resource.Resource

class StickerCollectionListCombiner : Function<Array<Any>, List<Any>> {

    override fun apply(sources: Array<Any>): List<Any> {

        val collectionIdToDataMap = mutableMapOf<Int, Resource<*>>()
        val filteredList = mutableListOf<Resource<*>>()

        val supportedCollectionReps = sources.filterIsInstance<Resource<*>>().filter {
            val data = it.data
            data is StickerCollection && !data.isEmpty
        }

        // Added in rising priority: a later entry replaces an earlier one with the same collection id.
        val fetchingReps = supportedCollectionReps.filter { it.data is FetchingStickerCollection }
        filteredList.addAll(fetchingReps)

        val fetchCompleteReps =
            supportedCollectionReps.filter { it.data is AssetStickerCollection && it.isSuccess() }
        filteredList.addAll(fetchCompleteReps)

        val localReps = supportedCollectionReps.filter { it.data is StickerCollectionEntity }
        filteredList.addAll(localReps)

        val downloadingReps = supportedCollectionReps.filter {
            val data = it.data
            // A downloading item whose startIndex equals its endIndex, such as 5 and 5, is
            // skipped, so the local or asset entry for that id stays in place.
            return@filter data is DownloadingCollection && data.startIndex != data.endIndex
        }

        filteredList.addAll(downloadingReps)

        filteredList.forEach {
            val collectionId = (it.data as StickerCollection).collectionId
            collectionIdToDataMap[collectionId] = it
        }

        // The map keeps each id in the position where it was first inserted, so ids appear in the
        // order of the first group that held them.
        return ArrayList(collectionIdToDataMap.values)
    }
}
