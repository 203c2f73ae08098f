/*
 * Holds a segmentation loader and a file-box store, and defines a combiner that joins one
 * segmentation result with one download response into a DataLoadResult for a fixed background
 * item.
 */
package com.elvalia.segmentationuilib.views.background.backgroundloader

import com.elvalia.filebox.core.FileBoxMultiResponse
import com.elvalia.segmentationuilib.views.background.zalvevex.BackgroundItem
import com.elvalia.segmentationuilib.views.main.segmentation.SegmentationLoader
import com.elvalia.segmentationuilib.views.main.segmentation.SegmentationResult
import filebox.store.FileBoxStore
import io.reactivex.functions.BiFunction as PairFunction

class RemoteBackgroundLoader(
    val segmentationLoader: SegmentationLoader,
    val backgroundStore: FileBoxStore
) {

    /**
     * PairFunction is an import alias for RxJava's BiFunction, so this combiner can be passed to
     * operators such as Observable.combineLatest or zip.
     */
    class RemoteBackgroundCombiner(
        private val backgroundItem: BackgroundItem
    ) : PairFunction<SegmentationResult, FileBoxMultiResponse, BackgroundResult> {
        override fun apply(
            segmentationResult: SegmentationResult,
            fileBoxResponse: FileBoxMultiResponse
        ): BackgroundResult {
            return BackgroundResult.DataLoadResult(
                backgroundItem = backgroundItem,
                segmentationResult = segmentationResult,
                fileBoxResponse = fileBoxResponse
            )
        }
    }
}
