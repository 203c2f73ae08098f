/*
 * Keeps a segmentation loader and a FileBoxHolder alongside ResultCombiner. ResultCombiner is an
 * RxJava BiFunction that pairs one SegmentationResult with one FileBoxMultiResponse into a
 * CombinedDripResult, which fits two-source combining operators.
 */
package com.elvalia.imagedriplib.view.drip.driploader

import com.elvalia.filebox.core.FileBoxMultiResponse
import com.elvalia.imagedriplib.view.drip.driploader.DripLoadResult.CombinedDripResult
import com.elvalia.imagedriplib.view.drip.zalvevex.DripItem
import com.elvalia.imagedriplib.view.main.segmentation.SegmentationLoader
import com.elvalia.imagedriplib.view.main.segmentation.SegmentationResult
import app.filebox6.FileBoxHolder
import io.reactivex.functions.BiFunction

class CombinedDripLoader(
    val segmentationLoader: SegmentationLoader,
    val dripDataDownloader: FileBoxHolder
) {
    /**
     * As an inner class, each combiner holds a reference to its enclosing loader. The DripItem is
     * fixed per instance, so one combiner tags results for a single drip only.
     */
    inner class ResultCombiner(val dripItem: DripItem) :
        BiFunction<SegmentationResult, FileBoxMultiResponse, CombinedDripResult> {
        override fun apply(
            segmentationResult: SegmentationResult,
            fileBoxResponse: FileBoxMultiResponse
        ): CombinedDripResult {
            return CombinedDripResult(dripItem, segmentationResult, fileBoxResponse)
        }
    }
}
