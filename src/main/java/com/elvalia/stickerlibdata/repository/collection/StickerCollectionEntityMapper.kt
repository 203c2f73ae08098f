/*
 * Turns a remote sticker collection into a database entity by copying its fields. Each sticker
 * keeps only its URL, with a null second field, and a null app-type list becomes an empty list.
 */
package com.elvalia.stickerlibdata.repository.collection

import com.elvalia.stickerlibdata.data.db.collection.LocalSticker
import com.elvalia.stickerlibdata.data.db.collection.StickerCollectionEntity
import com.elvalia.stickerlibdata.data.remote.model.RemoteStickerCollection

object StickerCollectionEntityMapper {

    fun toEntity(stickerCollection: RemoteStickerCollection): StickerCollectionEntity {
        return StickerCollectionEntity(
            collectionId = stickerCollection.collectionId,
            isPremium = stickerCollection.isPremium,
            collectionName = stickerCollection.collectionName,
            collectionStickers = stickerCollection.collectionStickers.map { LocalSticker(it.stickerUrl, null) },
            availableAppTypes = stickerCollection.availableAppTypes ?: arrayListOf(),
            localeNames = stickerCollection.localeNames,
            0
        )
    }
}
