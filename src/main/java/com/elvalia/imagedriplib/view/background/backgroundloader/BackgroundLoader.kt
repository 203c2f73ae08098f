/*
 * Pairs a segmentation result with a multi-file download response into one Downloaded state for a
 * background item. The combining function can be given to RxJava operators that merge two streams.
 */
package com.elvalia.imagedriplib.view.background.backgroundloader

import com.elvalia.filebox.core.FileBoxMultiResponse
import com.elvalia.imagedriplib.view.background.zalvevex.BackgroundItem
import com.elvalia.imagedriplib.view.main.segmentation.SegmentationLoader
import com.elvalia.imagedriplib.view.main.segmentation.SegmentationResult
import io.reactivex.functions.BiFunction
import app.filebox6.FileBoxHolder

internal class BackgroundLoader(val segmentationLoader: SegmentationLoader, val backgroundsDataDownloader: FileBoxHolder) {

    /**
     * It is an inner class, so each instance holds a reference to its outer loader. It builds its
     * result from backgroundItem alone.
     */
    inner class CombineResultFunction(private val backgroundItem: BackgroundItem) : BiFunction<SegmentationResult,FileBoxMultiResponse,BackgroundLoadState.Downloaded> {
        override fun apply(
            segmentationResult: SegmentationResult,
            fileBoxResponse: FileBoxMultiResponse
        ): BackgroundLoadState.Downloaded {
            // A new Downloaded is built on every call, so its progress and flags reflect exactly
            // this pair of inputs.
            return BackgroundLoadState.Downloaded(backgroundItem, segmentationResult, fileBoxResponse)
        }
    }
}
