/*
 * Maps each emission of the segmentation loader's subject to a BackgroundResult.Success for the
 * given item, even when segmentation is still running or has failed; readiness must be read from
 * isReady, not from the type.
 */
package com.elvalia.segmentationuilib.views.background.backgroundloader

import com.elvalia.segmentationuilib.views.background.zalvevex.BackgroundItem
import com.elvalia.segmentationuilib.views.main.segmentation.SegmentationLoader
import io.reactivex.Observable

class RemovalBackgroundLoader(private val segmentationLoader: SegmentationLoader) {

    fun loadBackground(backgroundItem: BackgroundItem): Observable<BackgroundResult> {
        return segmentationLoader.subject.map {
            BackgroundResult.Success(
                backgroundItem = backgroundItem,
                segmentationResult = it
            )
        }
    }
}
