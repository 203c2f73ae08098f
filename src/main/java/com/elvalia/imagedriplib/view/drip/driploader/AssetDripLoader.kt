/*
 * Maps the segmentation loader's resultSubject into SegmentationDripResult values tagged with one
 * DripItem. Each loadDrip call maps that same subject, so every returned stream reflects the same
 * segmentation events.
 */
package com.elvalia.imagedriplib.view.drip.driploader

import com.elvalia.imagedriplib.view.drip.driploader.DripLoadResult.SegmentationDripResult
import com.elvalia.imagedriplib.view.drip.zalvevex.DripItem
import com.elvalia.imagedriplib.view.main.segmentation.SegmentationLoader
import io.reactivex.Observable

class AssetDripLoader(val segmentationLoader: SegmentationLoader) {

    fun loadDrip(dripItem: DripItem): Observable<SegmentationDripResult> {
        return segmentationLoader.resultSubject.map {
            SegmentationDripResult(dripItem, it)
        }
    }
}
