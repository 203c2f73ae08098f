package app.resources4

import com.elvalia.stickerlibdata.data.db.collection.StickerCollectionEntity

/**
 * A keyboard row for a stored collection whose stickers are not downloaded yet; tapping it starts
 * the download.
 */
data class StickerCollectionItem(
    val collection: StickerCollectionEntity
)
