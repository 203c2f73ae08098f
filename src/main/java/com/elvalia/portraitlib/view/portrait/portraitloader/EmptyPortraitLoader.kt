/*
 * Turns the SegmentationLoader's result stream into Empty load results tagged with the requested
 * portrait item.
 */
package com.elvalia.portraitlib.view.portrait.portraitloader

import com.elvalia.portraitlib.view.main.segmentation.SegmentationLoader
import com.elvalia.portraitlib.view.portrait.zalvevex.PortraitItem
import io.reactivex.Observable

class EmptyPortraitLoader(val segmentationLoader: SegmentationLoader) {

    fun loadPortrait(portraitItem: PortraitItem): Observable<PortraitLoadResult> {
        // Empty results report complete at 100 regardless of the segmentation result they carry.
        return segmentationLoader
            .results
            .map<PortraitLoadResult> { segmentationResult ->
                PortraitLoadResult.Empty(portraitItem, segmentationResult)
            }
    }
}
