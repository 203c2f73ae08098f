/*
 * Merges the bundled asset mask response with the remote one into a single MaskDataWrapper. Each
 * mask is first tagged with its origin, and remote masks get the response's urlPrefix on their
 * icon and download URLs. Categories are then merged by id, and within a shared category remote
 * masks are deduplicated by maskId. Finally everything is flattened into one mask list, a tab
 * entry per category and each category's start index. The input responses are modified in place.
 */
package com.elvalia.doubleexposurelib.zalvevex

import com.elvalia.doubleexposurelib.model.MaskCategoryDataInfo
import com.elvalia.doubleexposurelib.model.MaskDataModel
import com.elvalia.doubleexposurelib.model.MaskDataWrapper
import com.elvalia.doubleexposurelib.model.Origin
import com.elvalia.japperlib.data.Status
import mapper.CombineMapper

internal class MaskCombineMapper : CombineMapper<MaskResponse, MaskDataWrapper> {

    /**
     * Status is not used; the result depends only on the two responses, and either may be null.
     */
    override fun combine(assetResponse: MaskResponse?, remoteResponse: MaskResponse?, status: Status): MaskDataWrapper {
        return getMaskDataWrapper(
            combineMaskResponses(
                assetResponse,
                remoteResponse
            )
        )
    }

    private fun combineMaskResponses(assetResponse: MaskResponse?, remoteResponse: MaskResponse?): MaskResponse {

        assetResponse?.categories?.forEach { category ->
            category.masks?.forEach {
                it.origin = Origin.ASSET
            }
        }

        // The prefix is prepended on every call, so running the same remote response through twice
        // would prefix its URLs twice.
        remoteResponse?.categories?.forEach { category ->
            category.masks?.forEach {
                it.origin = Origin.REMOTE
                it.iconUrl = remoteResponse.urlPrefix + it.iconUrl
                it.downloadUrl = remoteResponse.urlPrefix + it.downloadUrl
            }
        }

        // mutableMapOf keeps insertion order, so asset categories come first and remote-only
        // categories follow in remote order.
        val result = mutableMapOf<Int, List<MaskItem>>()

        assetResponse?.categories?.forEach { category ->
            result[category.id] = category.masks ?: mutableListOf()
        }

        remoteResponse?.categories?.forEach { category ->

            if (result.containsKey(category.id)) {

                val assetPhotoList = result[category.id] ?: mutableListOf()

                // An asset category with no masks takes the remote list as it is, with no
                // deduplication.
                if (assetPhotoList.isEmpty()) {
                    result[category.id] = category.masks ?: mutableListOf()
                } else {
                    val newAssetPhotoList = mutableListOf<MaskItem>()
                    val newRemotePhotoList = mutableListOf<MaskItem>()

                    // Remote masks whose maskId already appears in the asset list are dropped, and
                    // the rest are appended after the asset masks. Example: asset [A1, A2] and
                    // remote [A2, R3] give [A1, A2, R3], where A2 is the asset item.
                    category.masks?.forEach { remotePhoto ->

                        val isRemotePhotoExistInAssetPhotos = assetPhotoList.any { assetPhoto ->
                            remotePhoto.maskId == assetPhoto.maskId
                        }

                        if (!isRemotePhotoExistInAssetPhotos) {
                            newAssetPhotoList += remotePhoto
                        }
                    }

                    result[category.id] = category.masks
                        ?: mutableListOf()

                    newRemotePhotoList += assetPhotoList
                    newRemotePhotoList += newAssetPhotoList

                    result[category.id] = newRemotePhotoList
                }

            } else {
                result[category.id] = category.masks ?: mutableListOf()
            }
        }

        val categoryList = mutableListOf<MaskCategory>()

        // When both responses share an id, the remote category object wins because its loop runs
        // last, and its masks are then replaced by the merged list.
        result.forEach {

            var maskCategory: MaskCategory? = null

            assetResponse?.categories?.forEach { category ->
                if (category.id == it.key) {
                    maskCategory = category
                }
            }

            remoteResponse?.categories?.forEach { category ->
                if (category.id == it.key) {
                    maskCategory = category
                }
            }

            maskCategory?.masks = it.value
            maskCategory?.apply {
                categoryList.add(this)
            }
        }

        // The prefix is left empty because the remote URLs already carry it.
        return MaskResponse(
            urlPrefix = "",
            categories = categoryList
        )
    }

    private fun getMaskDataWrapper(response: MaskResponse): MaskDataWrapper {

        val resultList = mutableListOf<MaskDataModel>()
        val selectableMaskIndicesList = mutableListOf<Int>()
        val maskTabInfoList = mutableListOf<MaskCategoryDataInfo>()

        // Each start index is one greater than the position of the category's first mask in
        // resultList. Example: categories with 3, 0 and 2 masks give [1, 4, 4].
        var selectableMaskIndex = 1

        response.categories?.forEachIndexed { index, maskData ->
            maskData.masks?.forEach {
                resultList.add(
                    MaskDataModel(it, it.origin)
                )
            }
            maskTabInfoList.add(
                MaskCategoryDataInfo(
                    maskData.maskCategoryTitleTranslates,
                    maskData.name,
                    maskData.id
                )
            )
            selectableMaskIndicesList.add(selectableMaskIndex)
            // A category with null masks adds 0, so the next category starts at the same index.
            selectableMaskIndex += maskData.masks?.size ?: 0
        }

        return MaskDataWrapper(
            resultList,
            maskTabInfoList,
            selectableMaskIndicesList
        )
    }
}
