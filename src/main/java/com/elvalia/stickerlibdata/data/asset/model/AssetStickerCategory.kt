/*
 * Describes a built-in sticker category whose defaults make it available to both photo and video
 * apps with a spanCount of 7. categoryIndex is the only mutable field, so a category's position
 * can be reassigned after construction.
 */
package com.elvalia.stickerlibdata.data.asset.model

import com.elvalia.stickerlibdata.data.AppType
import com.elvalia.stickerlibdata.data.StickerCategory
import com.elvalia.stickerlibdata.data.common.model.CollectionMetadata

data class AssetStickerCategory(
    override val categoryId: String,
    override var categoryIndex: Int = 0,
    val iconRes: Int,
    override val categoryName: String = "",
    val displayType: String = "",
    val spanCount: Int = 7,
    val availableAppTypes: List<String> = arrayListOf(
        AppType.PHOTO.typeName,
        AppType.VIDEO.typeName
    ),
    override val collectionMetadataList: ArrayList<CollectionMetadata> = ArrayList()
) : StickerCategory
