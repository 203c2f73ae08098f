/*
 * Groups built-in stickers into a collection that by default is not premium and is available to
 * photo and video apps. empty() builds a placeholder with id -1 and creates a new, empty sticker
 * list on each call.
 */
package com.elvalia.stickerlibdata.data.asset.model

import com.elvalia.stickerlibdata.data.AppType
import com.elvalia.stickerlibdata.data.StickerCollection

data class AssetStickerCollection(
    override val collectionId: Int,
    val stickerList: ArrayList<AssetSticker>,
    val availableAppTypes: List<String> = arrayListOf(
        AppType.PHOTO.typeName,
        AppType.VIDEO.typeName
    ),
    val collectionNameRes: Int = -1,
    override val isPremium: Boolean = false
) : StickerCollection {
    companion object {
        fun empty() = AssetStickerCollection(
            collectionId = -1,
            stickerList = ArrayList(),
            collectionNameRes = -1
        )
    }
}
