package com.elvalia.segmentationuilib.views.spiral.zalvevex

import com.elvalia.japperlib.data.Status
import com.elvalia.segmentationuilib.views.main.model.Origin
import mapper.CombineMapper

class ShapeCombineMapper : CombineMapper<ShapeResponse, ShapeResponse> {

    /**
     * Combine two responses of [ShapeResponse] into one [ShapeResponse].
     * Append new remote shape data after local shape data.
     *
     * @param old : old response, i.e. local response
     * @param new : new response, i.e. remote response
     * @return combined one of [ShapeResponse]
     */
    private fun combineShapeResponses(
        old: ShapeResponse?,
        new: ShapeResponse?
    ): ShapeResponse {
        //Find the relationship between shape and category.
        old?.categories?.forEach { category ->
            category.shapes?.forEach { shape ->
                shape.categoryId = category.id
                // This mutates the cached objects in place, tagging every local shape with its
                // category and the ASSET origin.
                shape.origin = Origin.ASSET
            }
        }

        //Find the relationship between shape and category.
        new?.categories?.forEach { category ->
            category.shapes?.forEach { shape ->
                shape.categoryId = category.id
                shape.origin = Origin.REMOTE

                //Merge prefixUrl and shape.iconPath.
                shape.iconPath = shape.iconPath?.let { new.prefixUrl + it }

                shape.layers?.forEach { layer ->
                    layer.layerPath = layer.layerPath?.let { new.prefixUrl + it }
                }
            }
        }

        //Create shape list lookup.
        val shapeListLinkedHashMap = LinkedHashMap<Int, List<Shape>>()

        //Set all shape list to lookup.
        old?.categories?.forEach {
            // Insertion order is kept, so local categories come first and remote-only categories
            // are appended after them.
            shapeListLinkedHashMap[it.id] = it.shapes ?: mutableListOf()
        }

        //Set all shape list to lookup.
        new?.categories?.forEach { newCategory ->
            if (shapeListLinkedHashMap.containsKey(newCategory.id)) {
                val oldShapeList = shapeListLinkedHashMap[newCategory.id] ?: mutableListOf()
                // An empty local list is replaced outright by the remote list.
                if (oldShapeList.isEmpty()) {
                    shapeListLinkedHashMap[newCategory.id] = newCategory.shapes ?: mutableListOf()
                } else {
                    val promotedShapeList = mutableListOf<Shape>()
                    val notPromotedShapeList = mutableListOf<Shape>()

                    // Keeps only remote shapes whose shapeId is not already local. For example,
                    // old [a,b] and new [b,c] give [a,b,c], where b is the local object.
                    newCategory.shapes?.forEach { shapeNew ->
                        var isExist = false
                        oldShapeList.forEach { shapeOld ->
                            if (shapeNew.shapeId == shapeOld.shapeId) {
                                isExist = true
                            }
                        }

                        if (!isExist) {
                            promotedShapeList.add(shapeNew)
                        }
                    }

                    shapeListLinkedHashMap[newCategory.id] = newCategory.shapes ?: mutableListOf()

                    notPromotedShapeList.addAll(oldShapeList)
                    notPromotedShapeList.addAll(promotedShapeList)

                    // The local shapes stay in front, followed by the remote-only additions.
                    shapeListLinkedHashMap[newCategory.id] = notPromotedShapeList
                }
            } else {
                shapeListLinkedHashMap[newCategory.id] = newCategory.shapes ?: mutableListOf()
            }
        }

        val categoryList = mutableListOf<Category>()

        //Create category list and set shape list to category.
        shapeListLinkedHashMap.forEach { (categoryId, shapeList) ->
            var lookupCategory: Category? = null
            old?.categories?.forEach {
                if (it.id == categoryId) lookupCategory = it
            }

            // This scan runs after the local one, so the remote category object replaces the local
            // one when both share an id.
            new?.categories?.forEach {
                if (it.id == categoryId) lookupCategory = it
            }

            val category = lookupCategory
            if (category != null) {
                category.shapes = shapeList
                categoryList.add(category)
            }
        }

        //Mark all shapes of pro categories as pro.
        categoryList.forEach { category ->
            if (category.pro == true) {
                // Local shapes also become pro when the winning category is pro.
                category.shapes?.forEach { shape -> shape.pro = true }
            }
        }

        // Version and prefixUrl fall back to their defaults here, because the prefix is already
        // applied to the paths.
        return ShapeResponse(categories = categoryList)
    }

    /**
     * Saves the category order and the shape order of each category to a lookup table.
     * The promoted category order and promoted shape order are taken from this table.
     */
    private fun createCategoryAndShapeLookup(fetchData: ShapeResponse?): LinkedHashMap<String, List<String>> {
        if (fetchData == null) {
            return LinkedHashMap()
        }

        val categoryLookup = LinkedHashMap<String, List<String>>()

        fetchData.categories?.forEachIndexed { index, category ->
            val shapeLookup = mutableListOf<String>()

            // Shapes with a null shapeId are left out, so they are treated as unlisted when
            // reordering.
            category.shapes?.forEach { shape ->
                shape.shapeId?.let { shapeLookup.add(it) }
            }

            categoryLookup["${category.id}"] = shapeLookup
        }

        return categoryLookup
    }

    /**
     * Reorder categories according to the order in the lookup table.
     */
    private fun reorderCategoriesPromoted(
        mergedData: ShapeResponse,
        dynamicCategoryLookUps: LinkedHashMap<String, List<String>>
    ): ShapeResponse {
        val categoryList = mergedData.categories ?: mutableListOf()
        val promotedCategoryLookUps = dynamicCategoryLookUps.entries.map { it.key }

        // Categories missing from the lookup get index -1 and move to the front. The stable sort
        // keeps their relative order. For example, fetched [3,1] and merged [1,2,3] give [2,3,1].
        return ShapeResponse(categories = categoryList.sortedBy { category ->
            promotedCategoryLookUps.indexOf("${category.id}")
        })
    }

    /**
     * Reorder shapes according to the order in the lookup table.
     */
    private fun reorderShapesPromoted(
        mergedData: ShapeResponse,
        dynamicCategoryLookUps: LinkedHashMap<String, List<String>>
    ): ShapeResponse {
        mergedData.categories?.forEach { category ->
            val shapePromoteList = dynamicCategoryLookUps["${category.id}"] ?: mutableListOf()
            // Shapes not listed in the fetched category, such as local-only ones, sort before the
            // listed ones.
            category.shapes = category.shapes?.sortedBy { shape ->
                shapePromoteList.indexOf(shape.shapeId)
            }
        }

        return mergedData
    }

    /**
     * Merges cached and fetched data first, then orders the result by the fetched data. If
     * fetchedData is null, the lookup is empty and the merged order is kept.
     */
    override fun combine(
        cachedData: ShapeResponse?,
        fetchedData: ShapeResponse?,
        status: Status
    ): ShapeResponse {
        val mergedData = combineShapeResponses(cachedData, fetchedData)

        //Create category and shape order lookup from fetched data.
        val categoryAndShapeLookup = createCategoryAndShapeLookup(fetchedData)

        //Reorder categories and shapes according to the fetched order.
        return reorderShapesPromoted(
            reorderCategoriesPromoted(
                mergedData,
                categoryAndShapeLookup
            ), categoryAndShapeLookup
        )
    }
}
