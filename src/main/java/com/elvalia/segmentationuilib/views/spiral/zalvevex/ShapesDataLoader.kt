/*
 * Builds one endpoint that pairs a bundled asset JSON with a remote JSON URL and merges their
 * shape data through ShapeCombineMapper. The system property "segmentationuilib.spiralsUrl", when
 * set, replaces the default remote URL.
 */
package com.elvalia.segmentationuilib.views.spiral.zalvevex

import io.reactivex.Observable
import com.elvalia.japperlib.core.Zalvevex
import com.elvalia.japperlib.core.ZalvevexEndpoint
import app.data.resource.Resource

class ShapesDataLoader(private val zalvevex: Zalvevex) {
    private val zalvevexSpiralRequest: ZalvevexEndpoint<ShapeResponse, ShapeResponse>

    /**
     * Each call passes the same endpoint, built once in init, to zalvevex.fetch.
     */
    fun loadShapesData(): Observable<Resource<ShapeResponse>> {
        return zalvevex.fetch(zalvevexSpiralRequest)
    }

    companion object {
        private const val ASSET_PATH = "asset_spiral_v4.json"
        private const val REMOTE_PATH =
            "https://cdn.example/spiral_v2/spiral_v4.json"
    }

    init {
        val shapeCombineMapper = ShapeCombineMapper()
        zalvevexSpiralRequest = ZalvevexEndpoint(
            ASSET_PATH,
            System.getProperty("segmentationuilib.spiralsUrl") ?: REMOTE_PATH,
            shapeCombineMapper,
            ShapeResponse::class.java
        )
    }
}
