/*
 * Builds one endpoint that pairs the bundled asset file with a remote URL and DripCombineMapper,
 * and fetches it through the injected Zalvevex.
 */
package com.elvalia.imagedriplib.view.drip.zalvevex

import com.elvalia.japperlib.core.Zalvevex
import com.elvalia.japperlib.core.ZalvevexEndpoint

class DripDataLoader(
    private val zalvevex: Zalvevex
) {

    companion object {
        private const val ASSET_PATH         = "asset_drip_v2.json"
        private const val REMOTE_PATH        = "https://drip-assets.example/drip_mask_v3/drip_mask_shadow_v3.json"
    }

    private val zalvevexDripRequest =
        ZalvevexEndpoint(
            ASSET_PATH,
            System.getProperty("imagedriplib.dripRemoteUrl") ?: REMOTE_PATH,
            DripCombineMapper(),
            DripResponse::class.java
        )

    /**
     * Drip datayı çeker
     */
    fun loadDripData() = zalvevex.fetch(zalvevexDripRequest)
}
