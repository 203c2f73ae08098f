/*
 * Room entity for a sticker market group, also Parcelable so it can be passed between Android
 * components, with one row per marketGroupId. It carries the fields of a sticker category, which
 * getStickerCategoryEntity copies into a StickerCategoryEntity, plus market-only data such as
 * images, availability type, collection id and download state.
 */
package com.elvalia.stickerlibdata.data.db.market

import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.elvalia.stickerlibdata.data.common.AvailableType
import com.elvalia.stickerlibdata.data.common.model.CollectionMetadata
import com.elvalia.stickerlibdata.data.db.category.StickerCategoryEntity
import kotlinx.parcelize.Parcelize

/**
 * List columns need Room type converters such as those in MarketTypeConverter. isDownloaded is the
 * only mutable field and defaults to false; since the DAO inserts with IGNORE, re-saving an
 * existing marketGroupId keeps the stored row and its flag.
 */
@Parcelize
@Entity(tableName = "sticker_market_entity")
data class StickerMarketEntity(
    @PrimaryKey @ColumnInfo(name = "market_group_id") val marketGroupId: String,
    @ColumnInfo(name = "market_group_preview_image") val marketGroupPreviewImage: String,
    @ColumnInfo(name = "market_detail_cover_image") val marketDetailCoverImage: String,
    @ColumnInfo(name = "available_market_type") val availableMarketType: String,
    @ColumnInfo(name = "category_id") val categoryId: String,
    @ColumnInfo(name = "collection_metadata_list") val collectionMetadataList: List<CollectionMetadata>,
    @ColumnInfo(name = "category_name") val categoryName: String,
    @ColumnInfo(name = "icon_url") val iconUrl: String,
    @ColumnInfo(name = "category_index") val categoryIndex: Int,
    @ColumnInfo(name = "display_type") val displayType: String,
    @ColumnInfo(name = "span_count") val spanCount: Int,
    @ColumnInfo(name = "ab_group") val ABGroup: List<String> = ArrayList(),
    @ColumnInfo(name = "available_app_types") val availableAppTypes: List<String>,
    @ColumnInfo(name = "collection_id") val collectionId: Int,
    @ColumnInfo(name = "isDownloaded") var isDownloaded : Boolean = false
) : Parcelable {

    // Creates an entity that is not yet downloaded.
    @Ignore
    constructor(
        marketGroupId: String,
        marketGroupPreviewImage: String,
        marketDetailCoverImage: String,
        availableMarketType: String,
        categoryId: String,
        collectionMetadataList: List<CollectionMetadata>,
        categoryName: String,
        iconUrl: String,
        categoryIndex: Int,
        displayType: String,
        spanCount: Int,
        ABGroup: List<String>,
        availableAppTypes: List<String>,
        collectionId: Int
    ) : this(
        marketGroupId,
        marketGroupPreviewImage,
        marketDetailCoverImage,
        availableMarketType,
        categoryId,
        collectionMetadataList,
        categoryName,
        iconUrl,
        categoryIndex,
        displayType,
        spanCount,
        ABGroup,
        availableAppTypes,
        collectionId,
        false
    )

    fun getAvailableType(): AvailableType {
        // availableMarketType must match an AvailableType constant name exactly, including case;
        // any other string makes valueOf throw IllegalArgumentException.
        return AvailableType.valueOf(availableMarketType)
    }

    fun getStickerCategoryEntity(): StickerCategoryEntity {
        // Arguments are positional and several are Strings, so a swapped order would still
        // compile; ids, images, market type, collection id and download state are left out.
        return StickerCategoryEntity(categoryId, collectionMetadataList, categoryName, iconUrl, categoryIndex, displayType, spanCount, ABGroup,availableAppTypes)
    }
}
