/*
 * Builds one ZalvevexEndpoint from the asset JSON path, a remote URL, BackgroundCombineMapper and
 * BackgroundResponse as target type, and passes it to zalvevex.fetch on each loadBackgroundData
 * call.
 */
package com.elvalia.segmentationuilib.views.background.zalvevex

import io.reactivex.Observable
import com.elvalia.japperlib.core.Zalvevex
import com.elvalia.japperlib.core.ZalvevexEndpoint
import app.data.resource.Resource

class BackgroundDataLoader(private val zalvevex: Zalvevex) {

    companion object {
        private const val ASSET_PATH = "asset_background_v3.json"
        private const val REMOTE_PATH_V4 =
            "https://cdn.example/segmentation_background/backgrounds_v4.json"
    }

    private val zalvevexBackgroundRequest = ZalvevexEndpoint(
        ASSET_PATH,
        System.getProperty("segmentationuilib.backgroundsUrl") ?: REMOTE_PATH_V4,
        BackgroundCombineMapper(),
        BackgroundResponse::class.java
    )

    fun loadBackgroundData(): Observable<Resource<BackgroundResponse>> {
        return zalvevex.fetch(zalvevexBackgroundRequest)
    }

}
