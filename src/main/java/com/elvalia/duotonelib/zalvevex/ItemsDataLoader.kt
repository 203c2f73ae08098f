/*
 * Builds one ZalvevexEndpoint per loader that pairs a bundled JSON asset with a remote JSON file.
 * Both are parsed as ResponseData and merged by ItemCombineMapper, and loadItemResponseWrapper
 * passes the endpoint to zalvevex.fetch.
 */
package com.elvalia.duotonelib.zalvevex

import com.elvalia.duotonelib.model.ItemResponseWrapper
import com.elvalia.japperlib.core.Zalvevex
import com.elvalia.japperlib.core.ZalvevexEndpoint
import app.data.resource.Resource
import io.reactivex.Observable

class ItemsDataLoader(private val zalvevex: Zalvevex) {

    companion object {
        private const val ASSET_PATH = "duotone_local_assets.json"
        private const val REMOTE_PATH =
            "https://assets.example/duotone_v2/duotone_remote_assets_v2.json"
    }

    private val zalvevexRequest: ZalvevexEndpoint<ResponseData, ItemResponseWrapper>

    init {
        val combineMapper = ItemCombineMapper()
        zalvevexRequest = ZalvevexEndpoint(
            ASSET_PATH,
            System.getProperty("duotonelib.remoteItemsUrl") ?: REMOTE_PATH,
            combineMapper,
            /** The local data and remote data will be converted to this type. */
            ResponseData::class.java
        )
    }

    fun loadItemResponseWrapper(): Observable<Resource<ItemResponseWrapper>> {
        return zalvevex.fetch(zalvevexRequest)
    }
}
