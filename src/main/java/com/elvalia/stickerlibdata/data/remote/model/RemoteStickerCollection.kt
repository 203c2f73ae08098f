/*
 * Remote sticker collection holding its stickers, display name, optional app types and locale
 * names; empty() builds a placeholder instance.
 */
package com.elvalia.stickerlibdata.data.remote.model

import com.elvalia.stickerlibdata.data.StickerCollection

data class RemoteStickerCollection(
    override val collectionId: Int,
    override val isPremium: Boolean = true,
    val collectionName: String,
    val collectionStickers: List<RemoteSticker>,
    val availableAppTypes: List<String>?,
    val localeNames: List<LocaleName>
) : StickerCollection {

    companion object {
        fun empty(): RemoteStickerCollection {
            // Placeholder uses id -1 and sets isPremium to false, overriding the true default,
            // with an empty name and empty lists.
            return RemoteStickerCollection(-1, false, "", ArrayList(), ArrayList(), ArrayList())
        }
    }
}
