/*
 * Builds one endpoint that pairs the bundled asset JSON with a remote JSON source and
 * ItemCombineMapper, then hands it to zalvevex on each loadData call.
 */
package com.elvalia.imageposterlib.zalvevex

import com.elvalia.imageposterlib.model.MappedResponseData
import com.elvalia.japperlib.core.Zalvevex
import com.elvalia.japperlib.core.ZalvevexEndpoint

class DataLoader(private val zalvevex: Zalvevex) {

    /**
     * When the imageposterlib.remoteItemsUrl system property is set, it replaces the default
     * remote path.
     */
    private val zalvevexRequest = ZalvevexEndpoint<ResponseData, MappedResponseData>(
        ASSET_PATH,
        System.getProperty("imageposterlib.remoteItemsUrl") ?: REMOTE_PATH,
        ItemCombineMapper(),
        ResponseData::class.java
    )

    fun loadData() = zalvevex.fetch(zalvevexRequest)

    companion object {
        private const val ASSET_PATH = "asset_poster_items_v2.json"
        private const val REMOTE_PATH = "https://cdn.example/posterlib/image_posterlib_items_v2.json"
    }
}
