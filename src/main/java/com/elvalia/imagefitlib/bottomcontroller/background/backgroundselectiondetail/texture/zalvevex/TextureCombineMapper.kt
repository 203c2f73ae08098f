/*
 * Merges an asset and a remote texture response into one list of categories, reorders it and
 * flattens it into a TextureDataWrapper. combine runs four steps in a fixed chain: merge, reorder
 * categories, reorder textures inside each category, then flatten. The steps mutate the parsed
 * TextureCategory and TextureItem objects in place rather than building new ones. Origin tags and
 * texture lists set on the inputs therefore stay visible to anyone holding those responses.
 */
package com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.zalvevex

import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.model.Origin
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.model.TextureCategoryDataInfo
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.model.TextureDataModel
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.model.TextureDataWrapper
import com.elvalia.japperlib.data.Status

import mapper.CombineMapper

class TextureCombineMapper : CombineMapper<TextureResponse, TextureDataWrapper> {

    companion object {
        /**
         * Count of leading categories, and of leading textures in each category, that keep their
         * place while the rest are sorted by promoted.
         */
        private const val RESERVED_COUNT = 3
    }

    override fun combine(
        firstResponse: TextureResponse?,
        secondResponse: TextureResponse?,
        status: Status
    ): TextureDataWrapper {
        // Merging must come first so the reorder steps also see remote-only categories and
        // textures. Reordering textures before flattening fixes the order that the category start
        // indexes are counted from.
        return firstResponse
            .combineTextureResponses(secondResponse)
            .reorderCategoriesPromoted()
            .reorderTexturesPromoted()
            .getTexturesDataWrapper()
    }

    /**
     * Combines separated asset and remote textures response.
     */
    private fun TextureResponse?.combineTextureResponses(
        secondResponse: TextureResponse?
    ): TextureResponse {
        // ASSET CATEGORIES ORIGIN UPDATE
        this?.categories?.forEach { textureCategory ->
            textureCategory.textures?.forEach { textureItem ->
                textureItem.origin = Origin.ASSET
            }
        }

        // REMOTE CATEGORIES ORIGIN UPDATE
        secondResponse?.categories?.forEach { textureCategory ->
            textureCategory.textures?.forEach { textureItem ->
                textureItem.origin = Origin.REMOTE
            }
        }

        //CATEGORY ID TO TEXTURELIST PAIR
        val hashMap = linkedMapOf<Int?, List<TextureItem>>()

        // Asset categories go in first, so the linked map's insertion order puts them ahead of
        // remote-only ones. A repeated asset id keeps its first position but takes the later list.
        this?.categories?.forEach { assetCategory ->
            hashMap[assetCategory.id] = assetCategory.textures ?: arrayListOf()
        }
        // A remote category whose id is already in the map merges into that slot; a new id is
        // appended after all asset categories.
        secondResponse?.categories?.forEach { remoteCategory ->
            if (hashMap.containsKey(remoteCategory.id)) {
                val receivedTextureList = hashMap[remoteCategory.id] ?: arrayListOf()
                // An asset category with no textures simply takes the remote list.
                if (receivedTextureList.isEmpty()) {
                    hashMap[remoteCategory.id] = remoteCategory.textures ?: arrayListOf()
                } else {
                    // Keep the asset textures and append remote ones that are not already there
                    val remainingTextures = arrayListOf<TextureItem>()
                    val combinedTexture = arrayListOf<TextureItem>()
                    // Keeps only remote textures whose textureId matches no asset texture. For
                    // example, asset [a, b] and remote [b, c] give [a, b, c], where b is the asset
                    // instance tagged ASSET.
                    remoteCategory.textures?.forEach { remoteTexture ->
                        var contains = false
                        receivedTextureList.forEach { assetTexture ->
                            if (remoteTexture.textureId == assetTexture.textureId) {
                                contains = true
                            }
                        }
                        if (!contains) {
                            remainingTextures.add(remoteTexture)
                        }
                    }
                    hashMap[remoteCategory.id] = remoteCategory.textures ?: arrayListOf()
                    combinedTexture.addAll(receivedTextureList)
                    combinedTexture.addAll(remainingTextures)
                    hashMap[remoteCategory.id] = combinedTexture
                }
            } else {
                hashMap[remoteCategory.id] = remoteCategory.textures ?: arrayListOf()
            }
        }

        val combinedTextureCategoryArrayList = arrayListOf<TextureCategory>()
        // Rebuilds each category in map order. The metadata comes from the last matching remote
        // category if there is one, else the last matching asset category, because the remote loop
        // runs second and overwrites response.
        for (pairSet in hashMap) {
            var response: TextureCategory? = null
            val categoryId = pairSet.key
            this?.categories?.forEach { category ->
                if (category.id == categoryId) {
                    response = category
                }
            }

            secondResponse?.categories?.forEach { category ->
                if (category.id == categoryId) {
                    response = category
                }
            }

            // The chosen category object is mutated to carry the merged list, and the new response
            // gets the default version.
            response?.let { textureCategory ->
                textureCategory.textures = pairSet.value
                combinedTextureCategoryArrayList.add(textureCategory)
            }
        }
        return TextureResponse(categories = combinedTextureCategoryArrayList)
    }

    /**
     * Places 3 reserved categories and then sorts the remaining categories as promoted.
     */
    private fun TextureResponse.reorderCategoriesPromoted(): TextureResponse {
        val categories = this.categories ?: arrayListOf()

        // Fewer than three categories are left untouched; with exactly three, the sorted tail is
        // empty.
        if (categories.size < RESERVED_COUNT) {
            return this
        }

        val reserved = categories.take(RESERVED_COUNT)

        val seperatedCategoriesList = categories.takeLast(categories.size - RESERVED_COUNT)

        // sortedBy is stable and false sorts before true, so promoted categories move ahead of the
        // rest while ties keep their merged order.
        val promoted = seperatedCategoriesList.sortedBy { it.promoted?.not() }


        val newCategoryList = arrayListOf<TextureCategory>()
        newCategoryList.addAll(reserved)
        newCategoryList.addAll(promoted)

        return TextureResponse(categories = newCategoryList)
    }

    /**
     * Places 3 reserved textures and then sorts the remaining textures as promoted.
     */
    private fun TextureResponse.reorderTexturesPromoted(): TextureResponse {
        // Reorders each category's list in place and returns the same response. Lists shorter than
        // three are left as they are.
        this.categories?.forEach { category ->
            if ((category.textures?.size ?: 0) >= RESERVED_COUNT) {
                val reserved = category.textures?.take(RESERVED_COUNT) ?: arrayListOf()
                // Promoted textures come first because their key is false. For example, [r1, r2,
                // r3, x (not promoted), y (promoted)] becomes [r1, r2, r3, y, x].
                val promoted =
                    category.textures?.takeLast(category.textures!!.size - RESERVED_COUNT)
                        ?.sortedBy { !it.promoted } ?: arrayListOf()

                val newTextureList = arrayListOf<TextureItem>()
                newTextureList.addAll(reserved)
                newTextureList.addAll(promoted)

                category.textures = newTextureList
            }
        }
        return this
    }

    /**
     * Maps texture response into texture data wrapper object.
     */
    private fun TextureResponse.getTexturesDataWrapper(): TextureDataWrapper {
        val textures = ArrayList<TextureDataModel>()
        val categoryIndexes = ArrayList<Int>()
        val categories = ArrayList<TextureCategoryDataInfo>()

        // Flattens all textures into one list; a null category list yields three empty lists.
        this.categories?.let { textureCategories ->
            var index = 1
            textureCategories.forEach { textureCategory ->
                textureCategory.textures?.forEach {
                    textures.add(
                        TextureDataModel(
                            texture = it,
                            origin = it.origin
                        )
                    )
                }

                categories.add(
                    TextureCategoryDataInfo(
                        translate = textureCategory.textureCategoryTitleTranslates,
                        categoryName = textureCategory.name,
                        categoryId = textureCategory.id,
                        isPromoted = textureCategory.promoted
                    )
                )

                // Each category's index is one plus the number of textures in earlier categories,
                // so sizes 2, 0 and 3 give [1, 3, 3]. A category with null or empty textures still
                // gets an entry, equal to the next category's index.
                categoryIndexes.add(index)
                index += textureCategory.textures?.size ?: 0
            }
        }

        return TextureDataWrapper(
            textureDataModelList = textures,
            categoryItemList = categories,
            categoryTextureIndexMap = categoryIndexes
        )
    }
}
