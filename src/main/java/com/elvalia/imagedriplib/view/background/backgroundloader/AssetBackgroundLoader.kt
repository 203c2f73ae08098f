/*
 * Turns every segmentation result into a Segmented load state for a chosen background. Progress
 * and failure then follow segmentation alone, with no file download involved.
 */
package com.elvalia.imagedriplib.view.background.backgroundloader

import com.elvalia.imagedriplib.view.background.zalvevex.BackgroundItem
import com.elvalia.imagedriplib.view.main.segmentation.SegmentationLoader
import com.elvalia.imagedriplib.view.main.segmentation.SegmentationResult
import io.reactivex.Observable

internal class AssetBackgroundLoader(private val segmentationLoader: SegmentationLoader) {
    fun loadBackground(backgroundItem: BackgroundItem): Observable<BackgroundLoadState> {
        // Each emission of the shared resultSubject becomes a new Segmented state. So this stream
        // ends or errors only when that subject does.
        return segmentationLoader.resultSubject.map<BackgroundLoadState>(
            { segmentationResult: SegmentationResult ->
                BackgroundLoadState.Segmented(backgroundItem, segmentationResult)
            }
        )
    }
}
