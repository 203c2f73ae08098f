/*
 * Turns each emission of the segmentation loader's subject into a BackgroundLoadResult bound to
 * one background item, whose progress and flags follow segmentation alone.
 */
package com.elvalia.segmentationuilib.views.background.backgroundloader

import com.elvalia.segmentationuilib.views.background.zalvevex.BackgroundItem
import com.elvalia.segmentationuilib.views.main.segmentation.SegmentationLoader
import io.reactivex.Observable

class AssetBackgroundLoader(private val segmentationLoader: SegmentationLoader) {

    fun loadBackground(backgroundItem: BackgroundItem): Observable<BackgroundResult> {
        // The item is fixed per call and reused for every update.
        return segmentationLoader.subject
            .map {
                BackgroundResult.BackgroundLoadResult(
                    backgroundItem = backgroundItem,
                    segmentationResult = it
                )
            }
    }
}
