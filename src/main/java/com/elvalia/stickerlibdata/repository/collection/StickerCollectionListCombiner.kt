package com.elvalia.stickerlibdata.repository.collection

import com.elvalia.stickerlibdata.data.StickerCollection
import com.elvalia.stickerlibdata.data.asset.model.AssetStickerCollection
import com.elvalia.stickerlibdata.data.db.collection.StickerCollectionEntity
import com.elvalia.stickerlibdata.repository.collection.downloading.DownloadingStickerCollection
import io.reactivex.functions.Function
import ma.a_2

class StickerCollectionListCombiner : Function<Array<Any>, List<Any>> {

    override fun apply(sources: Array<Any>): List<Any> {

        val collectionIdToDataMap = mutableMapOf<Int, a_2<*>>()
        val filteredList = mutableListOf<a_2<*>>()

        // Only StickerCollection payloads that are not empty take part; anything else in sources
        // is dropped here.
        val supportedCollectionReps = sources.filterIsInstance<a_2<*>>().filter {
            val data = it.b
            data is StickerCollection && !data.isEmpty
        }

        // Added in rising priority: a later entry replaces an earlier one with the same collection id.
        val fetchingReps = supportedCollectionReps.filter { it.b is FetchingStickerCollection }
        filteredList.addAll(fetchingReps)

        val fetchCompleteReps =
            supportedCollectionReps.filter { it.b is AssetStickerCollection && it.c() }
        filteredList.addAll(fetchCompleteReps)

        val localReps = supportedCollectionReps.filter { it.b is StickerCollectionEntity }
        filteredList.addAll(localReps)

        val downloadingReps = supportedCollectionReps.filter {
            val data = it.b
            // A downloading entry whose position equals its sticker count is left out, so a lower
            // priority entry for that id is kept.
            return@filter data is DownloadingStickerCollection && data.position != data.stickerCount
        }

        filteredList.addAll(downloadingReps)

        // The map keeps first-insertion key order, so ids stay in the order they were first seen
        // while the value is the last, highest priority entry.
        filteredList.forEach {
            // This cast cannot fail, because every entry passed the StickerCollection check above.
            val collectionId = (it.b as StickerCollection).collectionId
            collectionIdToDataMap[collectionId] = it
        }

        return ArrayList(collectionIdToDataMap.values)
    }
}
