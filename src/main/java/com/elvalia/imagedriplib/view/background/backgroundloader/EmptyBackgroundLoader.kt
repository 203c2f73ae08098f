/*
 * Maps each segmentation result to an Empty state for the given background. Empty ignores the
 * result, so every emission reports finished progress.
 */
package com.elvalia.imagedriplib.view.background.backgroundloader

import com.elvalia.imagedriplib.view.background.zalvevex.BackgroundItem
import com.elvalia.imagedriplib.view.main.segmentation.SegmentationLoader
import com.elvalia.imagedriplib.view.main.segmentation.SegmentationResult
import io.reactivex.Observable

internal class EmptyBackgroundLoader(private val segmentationLoader: SegmentationLoader) {
    fun loadBackground(backgroundItem: BackgroundItem): Observable<BackgroundLoadState> {
        // Emits once for each segmentation result, even though every emitted state carries the
        // same fixed values.
        return segmentationLoader.resultSubject.map<BackgroundLoadState>(
            { segmentationResult: SegmentationResult ->
                BackgroundLoadState.Empty(backgroundItem, segmentationResult)
            }
        )
    }
}
