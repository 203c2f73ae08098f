/*
 * Defines one endpoint that pairs the bundled background JSON with the remote one and uses
 * BackgroundCombineMapper to combine them. loadBackgroundData passes that endpoint to
 * zalvevex.fetch.
 */
package com.elvalia.imagedriplib.view.background.zalvevex

import com.elvalia.japperlib.core.Zalvevex
import com.elvalia.japperlib.core.ZalvevexEndpoint

internal class BackgroundDataLoader(private val zalvevex: Zalvevex) {

    companion object {
        private const val REMOTE_PATH = "https://cdn.example/drip_background_v4/drip_backgrounds_v4.json"
        private const val ASSET_PATH = "asset_drip_backgrounds_v4.json"
    }

    /**
     * The imagedriplib.backgroundRemoteUrl system property, when set, replaces the default remote
     * path.
     */
    private val zalvevexBackgroundRequest = ZalvevexEndpoint(
        ASSET_PATH,
        System.getProperty("imagedriplib.backgroundRemoteUrl") ?: REMOTE_PATH,
        BackgroundCombineMapper(),
        BackgroundResponse::class.java
    )

    fun loadBackgroundData() = zalvevex.fetch(zalvevexBackgroundRequest)
}
