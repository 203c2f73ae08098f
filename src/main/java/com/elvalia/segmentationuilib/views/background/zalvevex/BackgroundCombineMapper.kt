/*
 * Merges an asset background list with a remote one into a single response, then orders it to
 * follow the remote data. combine runs in sequence: combineBackgroundResponses tags items and
 * unions them per category id, createBackgroundCategoryAndBackgroundLookup records remote category
 * and item order, and the two reorder methods sort categories and then items by that order.
 * Category and item objects from both inputs are mutated in place and reused in the result.
 */
package com.elvalia.segmentationuilib.views.background.zalvevex

import com.elvalia.japperlib.data.Status
import com.elvalia.segmentationuilib.views.main.model.Origin
import mapper.CombineMapper

class BackgroundCombineMapper : CombineMapper<BackgroundResponse, BackgroundResponse> {

    /**
     * Either input may be null; with both null the result has no categories. A category id found
     * in both inputs keeps its asset items first, followed by the remote items whose backgroundId
     * no asset item in that category shares.
     */
    private fun combineBackgroundResponses(
        assetBackgroundResponse: BackgroundResponse?,
        remoteBackgroundResponse: BackgroundResponse?,
    ): BackgroundResponse {
        //tag items with category and origin, remote items also get the url prefix

        assetBackgroundResponse?.categories?.forEach { backgroundCategory ->
            backgroundCategory.backgrounds?.forEach { backgroundItem ->
                backgroundItem.categoryId = backgroundCategory.id
                backgroundItem.origin = Origin.ASSET
                backgroundItem.hideAdjustmentView = backgroundCategory.hideAdjustmentView
            }
        }

        remoteBackgroundResponse?.categories?.forEach { backgroundCategory ->
            backgroundCategory.backgrounds?.forEach { backgroundItem ->
                backgroundItem.categoryId = backgroundCategory.id
                backgroundItem.origin = Origin.REMOTE
                backgroundItem.hideAdjustmentView = backgroundCategory.hideAdjustmentView
                // Only remote paths get urlPrefix prepended; asset items keep their paths
                // unchanged.
                backgroundItem.iconPath =
                    remoteBackgroundResponse.urlPrefix.plus(backgroundItem.iconPath)
                backgroundItem.backgroundUrl =
                    remoteBackgroundResponse.urlPrefix.plus(backgroundItem.backgroundUrl)
            }
        }

        // Keyed by category id; mutableMapOf keeps insertion order, so asset categories come first
        // and remote-only categories follow in remote order, which is the order the reorder steps
        // start from.
        val categoryIdWithBackgroundsMap = mutableMapOf<Int, List<BackgroundItem>>()

        //add first asset background request values
        assetBackgroundResponse?.categories?.forEach { backgroundCategory ->
            categoryIdWithBackgroundsMap[backgroundCategory.id] =
                backgroundCategory.backgrounds ?: mutableListOf()
        }

        remoteBackgroundResponse?.categories?.forEach { backgroundCategory ->
            categoryIdWithBackgroundsMap[backgroundCategory.id]?.let { assetBackgroundItemList ->
                if (assetBackgroundItemList.isEmpty()) {
                    val backgrounds = backgroundCategory.backgrounds ?: mutableListOf()
                    categoryIdWithBackgroundsMap[backgroundCategory.id] = backgrounds
                } else {
                    // Example: asset items [a, b] and remote [b, c] give [a, b, c], keeping the
                    // asset copy of b and dropping the remote one. Matching compares backgroundId
                    // only, so two null ids count as a match.
                    val addedBackgroundLists = mutableListOf<BackgroundItem>()
                    val result = mutableListOf<BackgroundItem>()

                    backgroundCategory.backgrounds?.forEach { remoteBackgroundItem ->
                        var isFound = false
                        assetBackgroundItemList.forEach { assetBackgroundItem ->
                            if (remoteBackgroundItem.backgroundId == assetBackgroundItem.backgroundId) {
                                isFound = true
                            }
                        }

                        if (isFound.not()) {
                            addedBackgroundLists.add(remoteBackgroundItem)
                        }
                    }

                    val backgrounds = backgroundCategory.backgrounds ?: mutableListOf()
                    categoryIdWithBackgroundsMap[backgroundCategory.id] = backgrounds

                    result.addAll(assetBackgroundItemList)
                    result.addAll(addedBackgroundLists)

                    categoryIdWithBackgroundsMap[backgroundCategory.id] = result
                }

            } ?: run {
                val backgrounds = backgroundCategory.backgrounds ?: mutableListOf()
                categoryIdWithBackgroundsMap[backgroundCategory.id] = backgrounds
            }
        }

        val backgroundCategories = mutableListOf<BackgroundCategory>()

        // Each merged id picks its category object from asset first and then remote, so a remote
        // category with the same id wins for name, pro and other fields; its backgrounds are then
        // replaced by the merged list.
        categoryIdWithBackgroundsMap.forEach { categoryIdWithBackgroundList ->
            var backgroundCategory: BackgroundCategory? = null
            assetBackgroundResponse?.categories?.forEach { category ->
                if (category.id == categoryIdWithBackgroundList.key) {
                    backgroundCategory = category
                }
            }

            remoteBackgroundResponse?.categories?.forEach { category ->
                if (category.id == categoryIdWithBackgroundList.key) {
                    backgroundCategory = category
                }
            }

            backgroundCategory?.backgrounds = categoryIdWithBackgroundList.value
            backgroundCategory?.let {
                backgroundCategories.add(it)
            }
        }

        // Pro categories force every item to pro = true; items in non-pro categories keep their
        // own pro value.
        backgroundCategories.forEach { backgroundCategory ->
            if (backgroundCategory.pro == true) {
                backgroundCategory.backgrounds?.forEach { backgroundItem ->
                    backgroundItem.pro = true
                }
            }
        }

        return BackgroundResponse(
            0,
            "",
            backgroundCategories,
        )
    }

    /**
     * Maps each remote category id, as a string, to its non-null backgroundIds in remote order,
     * with LinkedHashMap keeping category order too. A null remote response gives an empty map,
     * leaving both reorder steps in merged order.
     */
    private fun createBackgroundCategoryAndBackgroundLookup(
        remoteBackgroundResponse: BackgroundResponse?,
    ): LinkedHashMap<String, List<String>> {
        return if (remoteBackgroundResponse == null) {
            linkedMapOf()
        } else {
            val result = linkedMapOf<String, List<String>>()
            remoteBackgroundResponse.categories?.forEach { category ->
                val backgroundIds = arrayListOf<String>()
                category.backgrounds?.forEach { subItem ->
                    subItem.backgroundId?.let { backgroundId ->
                        backgroundIds.add(backgroundId)
                    }
                }
                result[category.id.toString()] = backgroundIds
            }
            result
        }
    }

    private fun reorderBackgroundsPromoted(
        categories: BackgroundResponse,
        lookups: LinkedHashMap<String, List<String>>
    ): BackgroundResponse {
        categories.categories?.forEach { category ->
            val ids = lookups[category.id.toString()] ?: arrayListOf()
            // Items sort by their index in the remote id list; ids absent there get -1, and since
            // sortedBy is stable, asset-only items move to the front in their existing order.
            category.backgrounds = category.backgrounds?.sortedBy {
                ids.indexOf(it.backgroundId)
            }
        }
        return categories
    }

    private fun reorderCategoriesPromoted(
        categories: BackgroundResponse,
        lookups: LinkedHashMap<String, List<String>>
    ): BackgroundResponse {
        // Categories sort by the position of their id among the lookup keys. Example: merged order
        // 1, 2, 5 with remote order 5, 2 gives keys -1, 1, 0, so the result is 1, 5, 2.
        val result = categories.categories.orEmpty().sortedBy { category ->
            val ids = arrayListOf<String>()
            lookups.forEach {
                ids.add(it.key)
            }
            ids.indexOf(category.id.toString())
        }
        return BackgroundResponse(
            0,
            "",
            result,
        )
    }

    override fun combine(
        assetBackgroundResponse: BackgroundResponse?,
        remoteBackgroundResponse: BackgroundResponse?,
        status: Status
    ): BackgroundResponse {
        val combinedBackgroundResponse =
            combineBackgroundResponses(assetBackgroundResponse, remoteBackgroundResponse)
        val lookups = createBackgroundCategoryAndBackgroundLookup(remoteBackgroundResponse)
        val reorderCategoriesResult = reorderCategoriesPromoted(combinedBackgroundResponse, lookups)
        return reorderBackgroundsPromoted(reorderCategoriesResult, lookups)
    }

}
