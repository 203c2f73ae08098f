/*
 * Holds one collection's details while its stickers download, plus startIndex and endIndex
 * bounding the sticker range being downloaded, exposed as a StickerCollection.
 */
package com.elvalia.stickerlibdata.repository.collection.downloading

import com.elvalia.stickerlibdata.data.StickerCollection
import com.elvalia.stickerlibdata.data.db.collection.LocalSticker
import com.elvalia.stickerlibdata.data.remote.model.LocaleName

class DownloadingCollection(
    override val collectionId: Int,
    override val isPremium: Boolean,
    val collectionName: String,
    val collectionStickers: List<LocalSticker>,
    val availableAppTypes: List<String>,
    val localeNames: List<LocaleName>,
    val startIndex: Int,
    val endIndex: Int
) : StickerCollection
