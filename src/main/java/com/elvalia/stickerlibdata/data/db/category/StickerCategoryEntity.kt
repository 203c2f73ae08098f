package com.elvalia.stickerlibdata.data.db.category

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.elvalia.stickerlibdata.data.StickerCategory
import com.elvalia.stickerlibdata.data.common.model.CollectionMetadata

/**
 * data class to parse sticker categories to table
 *
 * @param categoryId the category id
 * @param collectionMetadataList the category collection metadata
 * @param categoryName the category name
 * @param iconUrl the category icon URL
 * @param categoryIndex the category sort index
 */
@Entity(tableName = "stickerCategory")
data class StickerCategoryEntity(
    @PrimaryKey
    @ColumnInfo(name = "categoryId")
    override val categoryId: String,

    @ColumnInfo(name = "collectionMetadataList")
    override val collectionMetadataList: List<CollectionMetadata>,

    @ColumnInfo(name = "categoryName")
    override val categoryName: String,

    @ColumnInfo(name = "iconUrl")
    val iconUrl: String,

    @ColumnInfo(name = "categoryIndex")
    override val categoryIndex: Int,

    @ColumnInfo(name = "displayType")
    val displayType: String,

    @ColumnInfo(name = "spanCount")
    val spanCount: Int,

    @ColumnInfo(name = "abTestGroups")
    val ABGroup: List<String> = ArrayList(),

    @ColumnInfo(name = "availableAppTypes")
    val availableAppTypes: List<String>
) : StickerCategory
