/*
 * Merges a bundled asset portrait catalogue with a server catalogue into one flat list for
 * display. combine runs fixed steps in order: it merges categories and portraits by id, builds an
 * ordering lookup from the server data alone, sorts the categories by that lookup, then sorts each
 * category's portraits by it, and finally flattens the result into a PortraitDataWrapper. The
 * merge writes origin, premium and portraits onto the input objects themselves, so both responses
 * are changed by the call.
 */
package com.elvalia.portraitlib.view.portrait.zalvevex

import com.elvalia.japperlib.data.Status
import com.elvalia.portraitlib.view.main.model.Origin
import com.elvalia.portraitlib.view.portrait.model.PortraitCategoryDataInfo
import com.elvalia.portraitlib.view.portrait.model.PortraitDataModel
import com.elvalia.portraitlib.view.portrait.model.PortraitDataWrapper
import mapper.CombineMapper

class PortraitCombineMapper : CombineMapper<PortraitResponse, PortraitDataWrapper> {

    /**
     * Category ids are keyed in a LinkedHashMap, so asset categories come first in their own
     * order, followed by categories that only the server has.
     */
    private fun combinePortraitResponses(
        assetResponse: PortraitResponse?,
        serverResponse: PortraitResponse?
    ): PortraitResponse {
        //set all origins.
        assetResponse?.categories?.forEach {
            it.portraits?.forEach {
                it.origin = Origin.ASSET
            }
        }

        serverResponse?.categories?.forEach {
            it.portraits?.forEach {
                it.origin = Origin.REMOTE
            }
        }

        //collect all portraits from all categories
        val categoryPortraitsLookup = LinkedHashMap<Int, List<PortraitItem>>()

        assetResponse?.categories?.forEach { category ->
            categoryPortraitsLookup[category.id] = category.portraits ?: ArrayList()
        }

        // A category in both sources keeps the asset portraits first and appends each server
        // portrait whose portraitId is not already there; asset [a, b] and server [b, c] give [a,
        // b, c]. An empty asset list is replaced by the server list outright.
        serverResponse?.categories?.forEach { category ->
            if (categoryPortraitsLookup.containsKey(category.id)) {

                //get current items and check for duplicates
                val existingItems = categoryPortraitsLookup[category.id] ?: ArrayList()

                if (existingItems.isNotEmpty()) {
                    val diffItems = ArrayList<PortraitItem>()
                    val newPortraits = ArrayList<PortraitItem>()

                    category.portraits?.forEach { portrait ->

                        var portraitFound = false
                        // Ids compare with ==, so a server portrait with a null id matches any
                        // asset portrait with a null id and is not appended.
                        existingItems.forEach { existingPortrait ->
                            if (portrait.portraitId == existingPortrait.portraitId) {
                                portraitFound = true
                            }
                        }

                        if (portraitFound.not()) {
                            diffItems.add(portrait)
                        }
                    }

                    categoryPortraitsLookup[category.id] = category.portraits ?: ArrayList()

                    newPortraits.addAll(existingItems)
                    newPortraits.addAll(diffItems)

                    categoryPortraitsLookup[category.id] = newPortraits
                } else {
                    categoryPortraitsLookup[category.id] = category.portraits ?: ArrayList()
                }
            } else {
                categoryPortraitsLookup[category.id] = category.portraits ?: ArrayList()
            }
        }

        //regenerate categories and add all items.
        val processedCategories = ArrayList<PortraitCategory>()

        //process portraits
        categoryPortraitsLookup.entries.forEach { (categoryId, portraits) ->
            var processedCategory: PortraitCategory? = null

            // When both sources have the id, the server category object wins because it is scanned
            // last. Its name, premium flag and titles are kept, and its portraits are replaced by
            // the merged list.
            assetResponse?.categories?.forEach { category ->
                if (category.id == categoryId) {
                    processedCategory = category
                }
            }

            serverResponse?.categories?.forEach { category ->
                if (category.id == categoryId) {
                    processedCategory = category
                }
            }

            processedCategory?.let {
                it.portraits = portraits
                processedCategories.add(it)
            }
        }

        //process as category premium
        processedCategories.forEach { category ->
            if (category.premium == true) {
                // A premium category marks every one of its portraits premium; a non-premium
                // category leaves each portrait's own flag unchanged.
                category.portraits?.forEach {
                    it.premium = true
                }
            }
        }

        return PortraitResponse(0, processedCategories)
    }

    /**
     * Only server data defines the promoted order: each category id as a string, in server order,
     * mapped to its non-null portrait ids in order.
     */
    private fun createCategoryAndPortraitLookup(
        serverResponse: PortraitResponse?
    ): LinkedHashMap<String, List<String>> {

        if (serverResponse == null) {
            return LinkedHashMap()
        }

        val categoryAndPortraitIds = LinkedHashMap<String, List<String>>()

        serverResponse.categories?.forEach { category ->

            val portraitIds = mutableListOf<String>()

            category.portraits?.forEach {
                it.portraitId?.let {
                    portraitIds.add(it)
                }
            }

            val categoryId = category.id.toString()

            categoryAndPortraitIds.put(categoryId, portraitIds)
        }

        return categoryAndPortraitIds
    }

    private fun getPortraitDataWrapper(
        response: PortraitResponse
    ): PortraitDataWrapper {

        val portraitList = ArrayList<PortraitDataModel>()
        val categoryPositionList = ArrayList<Int>()
        val categoryDataList = ArrayList<PortraitCategoryDataInfo>()

        // Positions start at 1 and advance by each category's portrait count, so categories of 3
        // and 2 portraits yield [1, 4]. A category with null portraits still gets an entry but
        // moves the position by 0.
        var categoryPosition = 1

        response.categories?.forEach { category ->

            val portraits = category.portraits

            portraits?.forEach {
                val portraitModel = PortraitDataModel(it, it.origin)
                portraitList.add(portraitModel)
            }

            val languageList = category.portraitCategoryTitleTranslates

            val categoryData = PortraitCategoryDataInfo(languageList, category.name, category.id, category.premium)
            categoryDataList.add(categoryData)
            categoryPositionList.add(categoryPosition)

            categoryPosition += category.portraits?.size ?: 0
        }

        return PortraitDataWrapper(portraitList, categoryDataList, categoryPositionList)
    }

    private fun reorderCategoriesPromoted(
        defaultFilterResponse: PortraitResponse,
        categoryPromoteLookupMap: LinkedHashMap<String, List<String>>
    ): PortraitResponse {

        val categories = defaultFilterResponse.categories ?: ArrayList()

        val sortedCategoryIds = ArrayList<String>()
        categoryPromoteLookupMap.entries.forEach {
            sortedCategoryIds.add(it.key)
        }

        // Categories missing from the lookup get index -1 and, because sortedBy is stable, keep
        // their merged order ahead of all server categories; server [5, 2] and merged [2, 7, 5]
        // give [7, 5, 2]. With no server data every key is -1, so the order is unchanged.
        val sortedCategories = categories.sortedBy {
            sortedCategoryIds.indexOf(it.id.toString())
        }

        return PortraitResponse(0, sortedCategories)
    }

    private fun reorderPortraitsPromoted(
        defaultFilterResponse: PortraitResponse,
        categoryAndPortraitIds: LinkedHashMap<String, List<String>>
    ): PortraitResponse {

        // Sorts the portraits of each category in place the same way, so asset-only portraits
        // lead, and returns the same instance it was given.
        defaultFilterResponse.categories?.forEach { category ->

            val sortedPortraitIds = categoryAndPortraitIds[category.id.toString()] ?: ArrayList()

            category.portraits = category.portraits?.sortedBy {
                sortedPortraitIds.indexOf(it.portraitId)
            }
        }

        return defaultFilterResponse
    }

    override fun combine(
        assetResponse: PortraitResponse?,
        serverResponse: PortraitResponse?,
        status: Status
    ): PortraitDataWrapper {

        // Each step feeds the next, and both reorders read the lookup built from the server
        // response as it arrived, before any merge.
        val combinedResponse = combinePortraitResponses(assetResponse, serverResponse)
        val categoryAndPortraitIds = createCategoryAndPortraitLookup(serverResponse)
        val categoryPromotedReorderedResponse = reorderCategoriesPromoted(combinedResponse, categoryAndPortraitIds)
        val portraitPromotedReorderedResponse = reorderPortraitsPromoted(categoryPromotedReorderedResponse, categoryAndPortraitIds)
        return getPortraitDataWrapper(portraitPromotedReorderedResponse)
    }
}
