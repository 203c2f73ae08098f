/*
 * Builds one fetch endpoint pairing a bundled JSON file with a remote one, merged by
 * FXCombineMapper, and exposes it through loadFXData.
 */
package com.elvalia.imagefxlib.zalvevex

import com.elvalia.japperlib.core.Zalvevex
import com.elvalia.japperlib.core.ZalvevexEndpoint

/**
 * Fx data loader class.
 */
class FXDataLoader(private val zalvevex: Zalvevex) {

    companion object {
        private const val ASSET_PATH = "asset_fx_v2.json"
        private const val REMOTE_PATH = "https://fx.example/fx-overlay-v2/remote_fx_v2.json"
    }

    /**
     * The system property is read once, when the loader is built.
     */
    private val zalvevexFXRequest = ZalvevexEndpoint(
        ASSET_PATH,
        System.getProperty("imagefxlib.remoteFxUrl") ?: REMOTE_PATH,
        FXCombineMapper(),
        FXResponse::class.java
    )

    fun loadFXData() = zalvevex.fetch(zalvevexFXRequest)
}
