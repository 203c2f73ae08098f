/*
 * Merges the bundled asset drip list and the remote drip list into one list, then wraps each item
 * for display. combine runs combineDripResponses first, which tags each item's origin and
 * completes remote paths, and then getDripDataWrapper, which marks each item's position. The items
 * are changed in place, so the input responses' own items carry the new values afterwards.
 */
package com.elvalia.imagedriplib.view.drip.zalvevex

import com.elvalia.imagedriplib.view.drip.model.DripDataModel
import com.elvalia.imagedriplib.view.drip.model.DripDataWrapper
import com.elvalia.imagedriplib.view.main.model.Origin
import com.elvalia.japperlib.data.Status
import mapper.CombineMapper

class DripCombineMapper : CombineMapper<DripResponse, DripDataWrapper> {

    /**
     * Asset ve remote drip response u birleştirir
     */
    private fun combineDripResponses(dripResponseAsset: DripResponse?, dripResponseRemote: DripResponse?): DripResponse {

        val combinedDrips = ArrayList<DripItem>()

        // Asset items are added first, so they always come before remote items in the merged list.
        dripResponseAsset?.drips?.forEach {
            it.origin =
                Origin.ASSET
            combinedDrips.add(it)
        }

        dripResponseRemote?.drips?.forEach { dripItem ->

            dripItem.origin =
                Origin.REMOTE

            // Remote paths are relative to the response's urlPrefix, e.g. prefix "p/" with icon
            // "a.png" gives "p/a.png".
            dripItem.iconPath = dripResponseRemote.urlPrefix + dripItem.iconPath
            dripItem.dripUrl = dripResponseRemote.urlPrefix + dripItem.dripUrl
            dripItem.shadowUrl = dripResponseRemote.urlPrefix + dripItem.shadowUrl

            combinedDrips.add(dripItem)
        }

        // The merged response's urlPrefix is not read by getDripDataWrapper, because remote paths
        // already include their prefix.
        return DripResponse("", combinedDrips)
    }

    /**
     * Drip data wrapper'ı oluşturur
     */
    private fun getDripDataWrapper(dripResponse: DripResponse): DripDataWrapper {

        val dripList = ArrayList<DripDataModel>()

        var dripItemPosition = 0
        val dripItemCount = dripResponse.drips?.size ?: 0

        dripResponse.drips?.forEach { dripItem ->

            if (dripItemPosition == 0) {
                dripItem.itemType = DripItemType.START
            } else if (dripItemPosition == dripItemCount - 1) {
                dripItem.itemType = DripItemType.END
            } else {
                dripItem.itemType = DripItemType.CENTER
            }

            dripItemPosition++
            dripList.add(DripDataModel(dripItem, dripItem.origin))
        }

        return DripDataWrapper(dripList)
    }

    override fun combine(
        assetResponse: DripResponse?,
        networkResponse: DripResponse?,
        status: Status
    ): DripDataWrapper {

        // asset ve remote drip response' lari birleştirir
        val combinedDripResponse = combineDripResponses(assetResponse, networkResponse)

        // drip data wrapper'ı oluşturur
        return getDripDataWrapper(combinedDripResponse)
    }
}
