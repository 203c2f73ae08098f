/*
 * Turns the SegmentationLoader's result stream into Asset load results tagged with the requested
 * portrait item.
 */
package com.elvalia.portraitlib.view.portrait.portraitloader

import com.elvalia.portraitlib.view.main.segmentation.SegmentationLoader
import com.elvalia.portraitlib.view.portrait.zalvevex.PortraitItem
import io.reactivex.Observable

class AssetPortraitLoader(val segmentationLoader: SegmentationLoader) {

    fun loadPortrait(portraitItem: PortraitItem): Observable<PortraitLoadResult> {
        // No per-item loading happens here; Asset progress and completion follow segmentation
        // alone.
        return segmentationLoader
            .results
            .map<PortraitLoadResult> { segmentationResult ->
                PortraitLoadResult.Asset(portraitItem, segmentationResult)
            }
    }
}
