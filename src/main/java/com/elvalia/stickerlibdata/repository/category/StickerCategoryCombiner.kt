package com.elvalia.stickerlibdata.repository.category

import com.elvalia.stickerlibdata.data.StickerCategory
import com.elvalia.stickerlibdata.data.asset.model.AssetStickerCategory
import com.elvalia.stickerlibdata.data.db.category.StickerCategoryEntity
import io.reactivex.functions.BiFunction
import java.util.IdentityHashMap

/**
 * Merges asset and locally stored categories into one list ordered by categoryIndex.
 */
class StickerCategoryCombiner : BiFunction<List<AssetStickerCategory>,
        List<StickerCategoryEntity>, List<StickerCategory>> {

    // Size of each asset category's own metadata list before local metadata was first appended
    private val assetMetadataSizes = IdentityHashMap<AssetStickerCategory, Int>()

    override fun apply(
        assetStickerCategoryList: List<AssetStickerCategory>,
        localStickerCategoryList: List<StickerCategoryEntity>
    ): List<StickerCategory> {

        val mergedStickerCategoryList = ArrayList<StickerCategory>()
        val localSavedAssetCategoryIdNames = ArrayList<String>()

        // Merge local category data into the asset category with the same id
        localStickerCategoryList.forEach { stickerCategoryEntity ->
            assetStickerCategoryList.forEach { assetStickerCategory ->
                if (assetStickerCategory.categoryId == stickerCategoryEntity.categoryId) {
                    localSavedAssetCategoryIdNames.add(stickerCategoryEntity.categoryId)
                    // Changes the asset objects in place: local metadata replaces any appended earlier,
                    // is appended after the asset's own, and the local index replaces the asset's.
                    val assetMetadataList = assetStickerCategory.collectionMetadataList
                    val assetMetadataSize = assetMetadataSizes.getOrPut(assetStickerCategory) { assetMetadataList.size }
                    assetMetadataList.subList(minOf(assetMetadataSize, assetMetadataList.size), assetMetadataList.size).clear()
                    assetMetadataList.addAll(stickerCategoryEntity.collectionMetadataList)
                    assetStickerCategory.categoryIndex = stickerCategoryEntity.categoryIndex
                }
            }
        }

        // Add asset sticker list to merged sticker list
        assetStickerCategoryList.let { mergedStickerCategoryList.addAll(it) }

        // Add local categories that were not merged into an asset category
        localStickerCategoryList.forEach { stickerCategoryItem ->
            if (!localSavedAssetCategoryIdNames.contains(stickerCategoryItem.categoryId)) {
                mergedStickerCategoryList.add(stickerCategoryItem)
            }
        }

        // sortedWith is stable, so equal indices keep asset categories first, then local ones,
        // each in incoming order.
        val mergedStickerCategories = mergedStickerCategoryList.sortedWith(
            FunctionComparator { previousItem, currentItem ->

                val prevIndex = if (previousItem is StickerCategoryEntity) {
                    previousItem.categoryIndex
                } else {
                    if (previousItem is AssetStickerCategory) {
                        previousItem.categoryIndex
                    } else {
                        // Any other type sorts as index 0.
                        0
                    }
                }

                val currIndex = if (currentItem is StickerCategoryEntity) {
                    currentItem.categoryIndex
                } else {
                    if (currentItem is AssetStickerCategory) {
                        currentItem.categoryIndex
                    } else {
                        0
                    }
                }

                prevIndex.compareTo(currIndex)
            }
        )

        return mergedStickerCategories
    }
}
