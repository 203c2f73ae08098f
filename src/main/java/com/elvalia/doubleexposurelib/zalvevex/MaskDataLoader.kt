/*
 * Builds a single endpoint description for mask data and hands it to Zalvevex on each fetch. The
 * description holds the bundled asset JSON, a remote location, MaskCombineMapper to merge the two,
 * and the MaskResponse type to parse into. Callers get an Observable of Resource-wrapped
 * MaskDataWrapper.
 */
package com.elvalia.doubleexposurelib.zalvevex

import io.reactivex.Observable
import com.elvalia.doubleexposurelib.model.MaskDataWrapper
import com.elvalia.japperlib.core.Zalvevex
import com.elvalia.japperlib.core.ZalvevexEndpoint
import app.data.resource.Resource

/**
 * Mask data loading process class.
 */
internal class MaskDataLoader(private val zalvevex: Zalvevex) {

    private val zalvevexMaskRequest = ZalvevexEndpoint(
        ASSET_PATH,
        System.getProperty("doubleexposurelib.masksUrl") ?: REMOTE_PATH,
        MaskCombineMapper(),
        MaskResponse::class.java
    )

    /**
     * Fetches mask data.
     */
    fun loadMaskData(): Observable<Resource<MaskDataWrapper>> {
        return zalvevex.fetch(zalvevexMaskRequest)
    }

    companion object {
        private const val ASSET_PATH = "asset_2x_masks_v3.json"
        private const val REMOTE_PATH = "https://masks.example/double_exposure/v2/masks_v3.json"
    }
}
