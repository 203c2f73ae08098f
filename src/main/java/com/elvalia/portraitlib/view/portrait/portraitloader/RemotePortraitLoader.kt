/*
 * Pairs a segmentation result with a download response for one portrait item. ResultZipper is an
 * RxJava BiFunction, so zipping a segmentation stream with a download stream turns each pair into
 * a PortraitLoadResult.Downloaded. The loader keeps the segmentation loader and the file-box
 * holder beside it.
 */
package com.elvalia.portraitlib.view.portrait.portraitloader

import com.elvalia.filebox.core.FileBoxMultiResponse
import com.elvalia.portraitlib.view.main.segmentation.SegmentationLoader
import com.elvalia.portraitlib.view.main.segmentation.SegmentationResult
import com.elvalia.portraitlib.view.portrait.zalvevex.PortraitItem
import app.filebox6.FileBoxHolder
import io.reactivex.functions.BiFunction

class RemotePortraitLoader(
    val segmentationLoader: SegmentationLoader,
    val portraitDataDownloader: FileBoxHolder
) {

    /**
     * Combines one segmentation result with one download response into a Downloaded result for a
     * fixed portraitItem.
     */
    inner class ResultZipper(val portraitItem: PortraitItem) :
        BiFunction<SegmentationResult, FileBoxMultiResponse, PortraitLoadResult> {

        /**
         * Builds a new Downloaded on every call and changes nothing, so one zipper can serve each
         * pair a zip emits.
         */
        override fun apply(segmentationResult: SegmentationResult, fileBoxResponse: FileBoxMultiResponse): PortraitLoadResult {
            return PortraitLoadResult.Downloaded(
                portraitItem = portraitItem,
                segmentationResult = segmentationResult,
                fileBoxMultiResponse = fileBoxResponse
            )
        }

    }

}
