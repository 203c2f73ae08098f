/*
 * Merges bundled and remote item lists into one MappedResponseData, with asset items first, and
 * tags each item and its data with origin and id.
 */
package com.elvalia.imageposterlib.zalvevex

import com.elvalia.imageposterlib.model.MappedResponseData
import com.elvalia.imageposterlib.model.Origin
import com.elvalia.japperlib.data.Status

import mapper.CombineMapper

class ItemCombineMapper : CombineMapper<ResponseData, MappedResponseData> {
    /**
     * Changes the parsed items in place, so combining the same remote data twice would prefix its
     * paths twice. Items that share an id are all kept.
     */
    override fun combine(assetData: ResponseData?, remoteData: ResponseData?, status: Status): MappedResponseData {
        val mappedList = mutableListOf<BaseItem>()

        assetData?.items?.let {
            // filterIsInstance drops any null entries left by parsing.
            it.filterIsInstance<BaseItem>().forEach { item ->
                item.origin = Origin.ASSET
                item.data.origin = Origin.ASSET
                item.data.itemId = item.itemId
                mappedList.add(item)
            }
        }

        remoteData?.items?.let {
            it.filterIsInstance<BaseItem>().forEach { item ->
                item.origin = Origin.REMOTE
                item.data.origin = Origin.REMOTE
                item.data.itemId = item.itemId
                // For prefixUrl "p/" and iconUrl "a.png", this gives "p/a.png".
                item.iconUrl = remoteData.prefixUrl + item.iconUrl

                // Empty or null filter paths are left as they are, so no bare prefix is stored.
                if (!item.data.lutFilePath.isNullOrEmpty()) {
                    item.data.lutFilePath = remoteData.prefixUrl + item.data.lutFilePath
                }

                if (!item.data.acvFilePath.isNullOrEmpty()) {
                    item.data.acvFilePath = remoteData.prefixUrl + item.data.acvFilePath
                }

                // Layer URLs are always prefixed, whatever their content.
                item.data.backgroundData.url = remoteData.prefixUrl + item.data.backgroundData.url

                item.data.foregroundLayers.forEach { layerData ->
                    layerData.url = remoteData.prefixUrl + layerData.url
                }

                mappedList.add(item)
            }
        }

        return MappedResponseData(mappedList)
    }
}
