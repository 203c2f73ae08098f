/*
 * Merges a bundled (local) and a remote BackgroundResponse into one flat list for display. combine
 * runs the steps in a fixed order: it merges categories and items, builds an id lookup from the
 * remote response, reorders categories and then items by that lookup, and flattens the result. The
 * merge writes to the input objects in place, setting origins, prefixing remote URLs and replacing
 * category background lists. Later steps therefore read state that earlier steps wrote. Local
 * items win over remote items that have the same backgroundId.
 */
package com.elvalia.imagedriplib.view.background.zalvevex

import com.elvalia.imagedriplib.view.background.model.BackgroundDataModel
import com.elvalia.imagedriplib.view.background.model.BackgroundDataWrapper
import com.elvalia.imagedriplib.view.main.model.Origin
import com.elvalia.japperlib.data.Status
import mapper.CombineMapper

class BackgroundCombineMapper : CombineMapper<BackgroundResponse, BackgroundDataWrapper> {

    /**
     [combineBackgroundResponses] will combine two [BackgroundResponse], one from remoteFetchData and
     one from localFetchData.

     [BackgroundResponse] has a field which called "categories", it contains more fields and one of them is
     backgrounds which is list of [BackgroundItem].
     Main goal in here is to keep original order that coming from remote and place local [BackgroundItem]s to
     beginning of the [BackgroundCategory]'s list.

     For example:

     localBackgroundResponse = {
     categories: [ { id: 1, backgrounds: [ {...}, {...} ] } ]
     }

     remoteBackgroundResponse = {
     categories: [ {id: 1, backgrounds: [ {...}, {...} ] } ]
     }

     Then returned [BackgroundResponse] goes to like :
     backgroundResponse = {
     categories: [ { id: 1, backgrounds: [ {...}, {...},{...}, {...} ] } ]
     }

     so categories will keep its positions

     */
    private fun combineBackgroundResponses(
        localFetchData: BackgroundResponse?,
        remoteFetchData: BackgroundResponse?
    ): BackgroundResponse {

        // Origins are stamped before merging, so each item keeps its source whichever list it ends
        // up in.
        localFetchData?.categories?.forEach { category ->
            category.backgrounds?.forEach { background ->
                background.origin = Origin.ASSET
            }
        }

        // URLs are prefixed here, which is why the combined response is later built with an empty
        // prefix.
        remoteFetchData?.categories?.forEach { category ->
            category.backgrounds?.forEach { background ->
                background.origin = Origin.REMOTE
                background.backgroundUrl = remoteFetchData.urlPrefix + background.backgroundUrl
                background.iconPath = remoteFetchData.urlPrefix + background.iconPath
            }
        }

        // mutableMapOf keeps insertion order, so local categories come first and remote-only
        // categories are appended; reassigning an existing key keeps its position.
        val backgroundResponseMap = mutableMapOf<Int, List<BackgroundItem>>()

        localFetchData?.categories?.forEach { category ->
            category.id.let { categoryId ->
                val backgrounds = category.backgrounds ?: mutableListOf()
                backgroundResponseMap[categoryId] = backgrounds
            }
        }

        remoteFetchData?.categories?.forEach { category ->

            //We are smoothing categories and backgrounds which comes from remote.
            if (backgroundResponseMap.containsKey(category.id)) {

                //prevent null pointer
                val localBackgrounds = backgroundResponseMap[category.id]
                    ?: mutableListOf()

                //if localBackground's size is zero then no need to handle
                if (localBackgrounds.isEmpty()) {
                    // A local category with no items is simply replaced by the remote list.
                    category.id.let { categoryId ->
                        val backgrounds = category.backgrounds ?: mutableListOf()
                        backgroundResponseMap[categoryId] = backgrounds
                    }
                    return@forEach
                }

                val diffBackgrounds = mutableListOf<BackgroundItem>()
                val localList = mutableListOf<BackgroundItem>()

                //Check if given category contains backgrounds which is previously not added
                category.backgrounds?.forEach remoteForEach@{ background ->

                    var isBackgroundMatched = false

                    // Items are matched only by backgroundId, and two null ids also count as a
                    // match.
                    localBackgrounds.forEach { localBackground ->
                        if (background.backgroundId == localBackground.backgroundId) {
                            isBackgroundMatched = true
                        }
                    }

                    if (isBackgroundMatched) return@remoteForEach

                    diffBackgrounds.add(background)
                }

                category.id.let { categoryId ->
                    val backgrounds = category.backgrounds ?: mutableListOf()
                    backgroundResponseMap[categoryId] = backgrounds
                }

                //it makes localList first collection
                localList.addAll(localBackgrounds)
                // The result is all local items followed by the remote items whose id is not
                // local, e.g. local [a,b] and remote [b,c] give [a,b,c], with b keeping its ASSET
                // origin.
                localList.addAll(diffBackgrounds)

                //Localer backgrounds added to beginning of the list
                backgroundResponseMap[category.id] = localList
            } else {
                category.id.let { categoryId ->
                    val backgrounds = category.backgrounds ?: mutableListOf()
                    backgroundResponseMap[categoryId] = backgrounds
                }
            }
        }

        val backgroundCategoryResponse = mutableListOf<BackgroundCategory>()

        backgroundResponseMap.entries.forEach {

            val mapKey = it.key
            var backgroundCategory: BackgroundCategory? = null

            localFetchData?.categories?.forEach { category: BackgroundCategory? ->
                if (category?.id == mapKey) {
                    backgroundCategory = category
                }
            }

            // This scan runs after the local one, so when both sides have the id the remote
            // category object is kept and receives the merged list.
            remoteFetchData?.categories?.forEach { category: BackgroundCategory ->
                if (category.id == mapKey) {
                    backgroundCategory = category
                }
            }

            backgroundCategory?.let { backgroundResponse ->
                backgroundResponse.backgrounds = it.value
                backgroundCategoryResponse.add(backgroundResponse)
            }
        }

        return BackgroundResponse("", backgroundCategoryResponse)
    }

    /**
    Be careful with these functions you don't need to change position indexes
     */
    private fun createBackgroundCategoryAndBackgroundLookup(
        remoteBackgroundResponse: BackgroundResponse?
    ): LinkedHashMap<String, List<String>> {

        // Maps each category id (as a string) to its non-null background ids, in list order; a
        // null response or null categories give an empty map.
        return remoteBackgroundResponse?.categories?.map { currentCategory ->
            currentCategory.id.toString() to
                    currentCategory.backgrounds?.mapNotNull { currentBackground ->
                        currentBackground.backgroundId
                    }.orEmpty()
        }?.toMap(LinkedHashMap()) ?: LinkedHashMap()
    }

    /**
     * Flattens categories into one list, tagging each item's place within its category and
     * recording where each category starts.
     */
    private fun getBackgroundDataWrapper(backgroundResponse: BackgroundResponse): BackgroundDataWrapper {
        var position = 1
        val backgrounds = mutableListOf<BackgroundDataModel>()
        val categoryIndexList = mutableListOf<Int>()

        backgroundResponse.categories?.forEachIndexed { index, category ->
            category.backgrounds?.forEachIndexed { position, item ->
                when {
                    // START is checked first, so a category with a single item gets START, not
                    // END.
                    position == 0 -> item.itemType = BackgroundItemType.START
                    position == category.backgrounds!!.lastIndex -> {
                        item.itemType = BackgroundItemType.END
                    }
                    else -> item.itemType = BackgroundItemType.CENTER
                }

                backgrounds.add(BackgroundDataModel(item, item.origin))
            }

            // This uses the outer running offset, not the inner lambda's position, so it records
            // each category's start counted from 1. For example, sizes 3 and 2 give [1, 4].
            categoryIndexList.add(position)
            position += category.backgrounds?.size ?: 0
        }

        return BackgroundDataWrapper(backgrounds, categoryIndexList)
    }

    private fun reorderBackgroundsPromoted(
        dataSource: BackgroundResponse,
        lookup: LinkedHashMap<String, List<String>>,
    ): BackgroundResponse {

        dataSource.categories?.forEach { category ->

            val backgrounds = lookup[category.id.toString()].orEmpty()

            // sortedBy is stable and ids missing from the lookup get -1, so they move ahead in
            // their original order. For example, lookup [b,c] and list [x,c,b] give indices
            // -1,1,0, so the result is [x,b,c].
            category.backgrounds = category.backgrounds?.sortedBy {
                backgrounds.indexOf(it.backgroundId)
            }
        }

        // The categories are changed in place, and the same instance is returned.
        return dataSource
    }

    private fun reorderCategoriesPromoted(
        dataSource: BackgroundResponse,
        lookup: LinkedHashMap<String, List<String>>,
    ): BackgroundResponse {

        val categories = dataSource.categories.orEmpty()
        val indexList = mutableListOf<String>()

        lookup.entries.forEach { set -> indexList.add(set.key) }

        // Categories absent from the remote lookup get index -1 and are placed before all remote
        // categories.
        val sortedList = categories.sortedBy {
            indexList.indexOf(it.id.toString())
        }

        return BackgroundResponse("", sortedList)
    }

    override fun combine(
        localNetworkResponse: BackgroundResponse?,
        remoteNetworkResponse: BackgroundResponse?,
        status: Status
    ): BackgroundDataWrapper {

        val combinedData = combineBackgroundResponses(
            localNetworkResponse,
            remoteNetworkResponse
        )

        // This runs after the merge, which has already set the remote categories' lists to the
        // merged lists, so the recorded ids follow the merged order.
        val lookup = createBackgroundCategoryAndBackgroundLookup(remoteNetworkResponse)

        // Categories are reordered before items; the item step mutates the categories that this
        // step returns.
        val categoriesFixed = reorderCategoriesPromoted(combinedData, lookup)
        val structuredList = reorderBackgroundsPromoted(categoriesFixed, lookup)

        return getBackgroundDataWrapper(structuredList)
    }
}
