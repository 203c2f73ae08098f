/*
 * Describes a sticker category by its name, string id, index and collection metadata.
 */
package com.elvalia.stickerlibdata.data

import com.elvalia.stickerlibdata.data.common.model.CollectionMetadata

interface StickerCategory {
    val collectionMetadataList: List<CollectionMetadata>
    val categoryName: String
    val categoryId: String
    val categoryIndex: Int
}
