/*
 * An RxJava BiFunction, suited to zipping or combining two streams, that flags each market entry
 * whose collection id appears in the downloaded id list.
 */
package com.elvalia.stickerlibdata.repository.market

import com.elvalia.stickerlibdata.data.db.market.StickerMarketEntity
import io.reactivex.functions.BiFunction

/**
 * Merges market list with already downloaded collections.
 */
class StickerMarketDownloadMerger : BiFunction<
        List<StickerMarketEntity>,
        List<Int>,
        List<StickerMarketEntity>> {

    override fun apply(
        stickerDataList: List<StickerMarketEntity>,
        downloadedCollections: List<Int>
    ): List<StickerMarketEntity> {
        for (stickerMarketItem in stickerDataList) {
            val containsCollection = downloadedCollections.contains(stickerMarketItem.collectionId)
            // Entities are changed in place and the same list is returned; with an empty id list
            // every entry becomes not downloaded.
            stickerMarketItem.isDownloaded = containsCollection
        }

        return stickerDataList
    }
}
