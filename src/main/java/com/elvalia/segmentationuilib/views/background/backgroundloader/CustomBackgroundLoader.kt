/*
 * Maps each emission of the segmentation loader's subject to a CustomLoadResult bound to the given
 * item; progress and flags follow segmentation alone, and the distinct type lets callers tell this
 * source apart.
 */
package com.elvalia.segmentationuilib.views.background.backgroundloader

import com.elvalia.segmentationuilib.views.background.zalvevex.BackgroundItem
import com.elvalia.segmentationuilib.views.main.segmentation.SegmentationLoader
import io.reactivex.Observable

class CustomBackgroundLoader(private val segmentationLoader: SegmentationLoader) {

    fun loadBackground(backgroundItem: BackgroundItem): Observable<BackgroundResult> {
        return segmentationLoader.subject
            .map {
                BackgroundResult.CustomLoadResult(
                    backgroundItem = backgroundItem,
                    segmentationResult = it
                )
            }
    }
}
