/*
 * Defines the Room row for the collections table, keyed by a caller-supplied collection id. List
 * columns are stored as JSON text through StickerCollectionTypeConverter. The download state is an
 * integer flag that isStickersDownloaded reads.
 */
package com.elvalia.stickerlibdata.data.db.collection

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.elvalia.stickerlibdata.data.StickerCollection
import com.elvalia.stickerlibdata.data.remote.model.LocaleName

@Entity(tableName = "collections")
@TypeConverters(StickerCollectionTypeConverter::class)
class StickerCollectionEntity constructor(
    @PrimaryKey(autoGenerate = false)
    override val collectionId: Int,

    @ColumnInfo(name = "isPremium")
    override val isPremium: Boolean,

    @ColumnInfo(name = "collectionName")
    val collectionName: String,

    @ColumnInfo(name = "stickers")
    var collectionStickers: List<LocalSticker>,

    @ColumnInfo(name = "availableAppTypes")
    var availableAppTypes: List<String>,

    @ColumnInfo(name = "localeNames")
    val localeNames: List<LocaleName>,

    @ColumnInfo(name = "isDownloaded")
    var isDownloaded: Int
) : StickerCollection {

    /**
     * Only the exact value 1 counts as downloaded; 0 or any other integer gives false.
     */
    fun isStickersDownloaded(): Boolean {
        return isDownloaded == 1
    }

    companion object {

        /**
         * Empty Sticker Collection Entity
         */
        fun empty(): StickerCollectionEntity {
            // Id -1 and isDownloaded 0 mark a placeholder, which LocalCollectionDataSource emits
            // before the first stored row arrives.
            return StickerCollectionEntity(
                collectionId = -1,
                isPremium = false,
                collectionName = "",
                collectionStickers = arrayListOf(),
                availableAppTypes = arrayListOf(),
                localeNames = arrayListOf(),
                isDownloaded = 0
            )
        }
    }
}
