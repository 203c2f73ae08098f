/*
 * A function object that wraps any SegmentationResult into an EmptyDripResult for a fixed
 * DripItem. It can serve as a mapping function over a stream of segmentation results, and every
 * output reads as complete.
 */
package com.elvalia.imagedriplib.view.drip.driploader

import com.elvalia.imagedriplib.view.drip.driploader.DripLoadResult.EmptyDripResult
import com.elvalia.imagedriplib.view.drip.zalvevex.DripItem
import com.elvalia.imagedriplib.view.main.segmentation.SegmentationResult

internal class EmptyDripLoaderLoadDrip(
    private val dripItem: DripItem
) : (SegmentationResult) -> EmptyDripResult {
    override fun invoke(segmentationResult: SegmentationResult): EmptyDripResult {
        return EmptyDripResult(dripItem, segmentationResult)
    }
}
