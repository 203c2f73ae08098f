/*
 * Merges bundled and downloaded effect catalogs into one flat list for display. combine first tags
 * and rewrites the items, then merges categories by id with bundled items first, and finally
 * flattens the result into item, title and start-position lists. The input responses are mutated
 * in place, so their items and categories change after the call.
 */
package com.elvalia.imagefxlib.zalvevex

import com.elvalia.imagefxlib.model.FXCategoryDataInfo
import com.elvalia.imagefxlib.model.FXDataModel
import com.elvalia.imagefxlib.model.FXDataWrapper
import com.elvalia.imagefxlib.model.Origin
import com.elvalia.japperlib.data.Status
import mapper.CombineMapper

/**
 * Combine mapper for fx data.
 */
class FXCombineMapper : CombineMapper<FXResponse, FXDataWrapper> {

    /**
     * Status is ignored.
     */
    override fun combine(
        assetResponse: FXResponse?,
        remoteResponse: FXResponse?,
        status: Status
    ): FXDataWrapper {
        val responseFXWrapper = combineFXResponses(assetResponse, remoteResponse)
        return getFXDataWrapper(responseFXWrapper)
    }

    private fun combineFXResponses(assetResponse: FXResponse?, remoteResponse: FXResponse?): FXResponse {
        // Tagging origin first lets FXDataModel carry where each item came from after the lists
        // are merged.
        assetResponse?.categories?.forEach { category ->
            category.fxs?.forEach { it.origin = Origin.ASSET }
        }

        remoteResponse?.categories?.forEach { category ->
            category.fxs?.forEach {
                it.origin = Origin.REMOTE
                // Remote paths are joined with the response prefix here, so later steps see full
                // paths; a second call on the same response would prefix them again.
                it.iconPath = remoteResponse.urlPrefix + it.iconPath
                it.fxUrl = remoteResponse.urlPrefix + it.fxUrl
            }
        }

        // mutableMapOf keeps insertion order, so bundled categories come first, then remote-only
        // ones in remote order.
        val fxCategoriesMap: MutableMap<Int, List<FXItem>> = mutableMapOf()
        assetResponse?.categories?.forEach { category ->
            fxCategoriesMap[category.id] = category.fxs ?: listOf()
        }

        remoteResponse?.categories?.forEach { category ->
            if (fxCategoriesMap.containsKey(category.id)) {
                val fxInfoListFromFirstArray = fxCategoriesMap[category.id] ?: listOf()

                // An existing but empty bundled category is replaced by the remote list outright.
                if (fxInfoListFromFirstArray.isEmpty()) {
                    fxCategoriesMap[category.id] = category.fxs ?: listOf()
                } else {
                    val differentIds = mutableListOf<FXItem>()
                    val mergedList: MutableList<FXItem> = mutableListOf()

                    // Remote items whose fxId already appears in the bundled list are dropped, so
                    // for bundled [a, b] and remote [b, c] the result is [a, b, c] with the
                    // bundled b.
                    category.fxs?.forEach { secondArrayFx ->
                        var isContain = false
                        fxInfoListFromFirstArray.forEach {
                            if (secondArrayFx.fxId == it.fxId) {
                                isContain = true
                            }
                        }
                        if (!isContain) {
                            differentIds.add(secondArrayFx)
                        }
                    }

                    fxCategoriesMap[category.id] = category.fxs ?: listOf()
                    mergedList.addAll(fxInfoListFromFirstArray)
                    mergedList.addAll(differentIds)
                    fxCategoriesMap[category.id] = mergedList
                }
            } else {
                fxCategoriesMap[category.id] = category.fxs ?: listOf()
            }
        }

        val categories: MutableList<FXCategory> = mutableListOf()

        fxCategoriesMap.forEach {
            var fxCategory: FXCategory? = null

            assetResponse?.categories?.forEach { category ->
                if (category.id == it.key) {
                    fxCategory = category
                }
            }

            // The remote category object wins when both sides share an id, so its name and
            // translations are kept, and its fxs is replaced by the merged list.
            remoteResponse?.categories?.forEach { category ->
                if (category.id == it.key) {
                    fxCategory = category
                }
            }

            fxCategory?.let { category ->
                category.fxs = it.value
                categories.add(category)
            }
        }

        return FXResponse("", categories)
    }

    private fun getFXDataWrapper(response: FXResponse): FXDataWrapper {
        var counter = 1
        val fxList = mutableListOf<FXDataModel>()
        val categoryPositions = mutableListOf<Int>()
        val categoryTitles = mutableListOf<FXCategoryDataInfo>()

        response.categories?.forEachIndexed { index, category ->
            category.fxs?.forEach {
                fxList.add(
                    FXDataModel(it, it.origin)
                )
            }

            categoryTitles.add(
                FXCategoryDataInfo(
                    category.fxCategoryTitleTranslates,
                    category.name,
                    category.id
                )
            )

            // Positions are one-based starts: categories of 3 and 2 items give positions 1 and 4,
            // each one more than the first item's index in fxList.
            categoryPositions.add(counter)
            counter += category.fxs?.size ?: 0
        }

        return FXDataWrapper(
            fxList,
            categoryTitles,
            categoryPositions
        )
    }
}
