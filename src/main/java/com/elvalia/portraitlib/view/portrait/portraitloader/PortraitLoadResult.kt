/*
 * Models the state of loading one portrait as a sealed hierarchy whose variants derive progress,
 * completion, failure and in-progress flags from the results they carry. Empty ignores its inputs
 * and always reports done, Asset mirrors the segmentation result, and Downloaded combines
 * segmentation with a FileBox download result. Progress is on a 0 to 100 scale.
 */
package com.elvalia.portraitlib.view.portrait.portraitloader

import com.elvalia.filebox.core.FileBoxMultiResponse
import com.elvalia.portraitlib.view.main.segmentation.SegmentationResult
import com.elvalia.portraitlib.view.portrait.zalvevex.PortraitItem

sealed class PortraitLoadResult(
    open val portraitItem: PortraitItem,
    open val segmentationResult: SegmentationResult
) {

    /**
     * Scale is 0 to 100, not 0 to 1.
     */
    abstract val progress: Float

    abstract val isCompleted: Boolean

    abstract val isFailed: Boolean

    abstract val isInProgress: Boolean

    /**
     * Stands for an item with nothing to load; its fixed values ignore the carried segmentation
     * result.
     */
    class Empty(
        override val portraitItem: PortraitItem,
        override val segmentationResult: SegmentationResult,
    ) : PortraitLoadResult(portraitItem, segmentationResult) {

        override val progress: Float
            get() = 100f

        override val isCompleted: Boolean
            get() = true

        override val isFailed: Boolean
            get() = false

        override val isInProgress: Boolean
            get() = false
    }

    class Asset(
        override val portraitItem: PortraitItem,
        override val segmentationResult: SegmentationResult,
    ) : PortraitLoadResult(portraitItem, segmentationResult) {

        /**
         * Segmentation's own progress value is converted to Float unscaled; Error reports 0 rather
         * than the last progress.
         */
        override val progress: Float
            get() = when (segmentationResult) {
                is SegmentationResult.Progress -> segmentationResult.progress.toFloat()
                is SegmentationResult.Success -> 100f
                is SegmentationResult.Error -> 0f
            }

        override val isCompleted: Boolean
            get() = segmentationResult is SegmentationResult.Success

        override val isFailed: Boolean
            get() = segmentationResult is SegmentationResult.Error

        override val isInProgress: Boolean
            get() = segmentationResult is SegmentationResult.Progress
    }

    class Downloaded(
        override val portraitItem: PortraitItem,
        override val segmentationResult: SegmentationResult,
        val fileBoxMultiResponse: FileBoxMultiResponse,
    ) : PortraitLoadResult(portraitItem, segmentationResult) {

        override val progress: Float
            get() {
                val segmentationProgress = when (segmentationResult) {
                    is SegmentationResult.Progress -> segmentationResult.progress.toFloat()
                    is SegmentationResult.Success -> 100f
                    is SegmentationResult.Error -> 0f
                }
                // The FileBox progress is scaled by 100 and truncated to a whole number, so 0.437
                // becomes 43.0.
                val downloadProgress = when (fileBoxMultiResponse) {
                    is FileBoxMultiResponse.Progress -> (fileBoxMultiResponse.progress * 100f).toInt().toFloat()
                    is FileBoxMultiResponse.Success -> 100f
                    is FileBoxMultiResponse.Error -> 0f
                }
                // Plain average of both parts: segmentation Success (100) with download at 0.5
                // (50) gives 75.
                return (segmentationProgress + downloadProgress) / 2
            }

        /**
         * Complete only when both sides have succeeded.
         */
        override val isCompleted: Boolean
            get() = segmentationResult is SegmentationResult.Success && fileBoxMultiResponse is FileBoxMultiResponse.Success

        /**
         * Either side failing fails the whole load; because isInProgress also checks either side,
         * a result can be failed and in progress at once.
         */
        override val isFailed: Boolean
            get() = segmentationResult is SegmentationResult.Error || fileBoxMultiResponse is FileBoxMultiResponse.Error

        override val isInProgress: Boolean
            get() = segmentationResult is SegmentationResult.Progress || fileBoxMultiResponse is FileBoxMultiResponse.Progress
    }
}
