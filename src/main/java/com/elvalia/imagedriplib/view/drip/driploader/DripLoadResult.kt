/*
 * Models the load state of one DripItem as one of three result kinds. Each kind exposes progress
 * on a 0–100 scale plus complete, failed and in-progress flags. SegmentationDripResult reads
 * everything from a segmentation result, EmptyDripResult is constant, and CombinedDripResult
 * merges segmentation with a multi-file download response. Callers can branch on the flags without
 * knowing the subtype.
 */
package com.elvalia.imagedriplib.view.drip.driploader

import com.elvalia.filebox.core.FileBoxMultiResponse
import com.elvalia.imagedriplib.view.drip.zalvevex.DripItem
import com.elvalia.imagedriplib.view.main.segmentation.SegmentationResult

sealed class DripLoadResult(dripItem: DripItem) {

    abstract val dripItem: DripItem
    abstract val progress: Float
    abstract val isComplete: Boolean
    abstract val isFailed: Boolean
    abstract val isInProgress: Boolean

    class SegmentationDripResult(
        override val dripItem: DripItem,
        val segmentationResult: SegmentationResult
    ) : DripLoadResult(dripItem) {

        /**
         * Success counts as 100 and Failure as 0, so a failed segmentation reports no progress
         * rather than its last value.
         */
        override val progress: Float
            get() = when (segmentationResult) {
                is SegmentationResult.Progress -> segmentationResult.progress.toFloat()
                is SegmentationResult.Success -> 100F
                is SegmentationResult.Failure -> 0F
            }

        override val isComplete: Boolean
            get() = segmentationResult is SegmentationResult.Success

        override val isFailed: Boolean
            get() = segmentationResult is SegmentationResult.Failure

        override val isInProgress: Boolean
            get() = segmentationResult is SegmentationResult.Progress

    }

    /**
     * The segmentation result is accepted but not stored, so every flag is constant and this
     * always reads as finished and successful.
     */
    class EmptyDripResult(override val dripItem: DripItem, segmentationResult: SegmentationResult) : DripLoadResult(dripItem) {

        override val progress: Float
            get() = 100F

        override val isComplete: Boolean
            get() = true

        override val isFailed: Boolean
            get() = false

        override val isInProgress: Boolean
            get() = false

    }

    class CombinedDripResult(
        override val dripItem: DripItem,
        val segmentationResult: SegmentationResult,
        val fileBoxResponse: FileBoxMultiResponse
    ) : DripLoadResult(dripItem) {

        // Average of the segmentation progress and the download progress
        override val progress: Float
            get() {
                val segmentationProgress: Float = when (segmentationResult) {
                    is SegmentationResult.Progress -> segmentationResult.progress.toFloat()
                    is SegmentationResult.Success -> 100F
                    is SegmentationResult.Failure -> 0F
                }

                // The download fraction is scaled to percent and truncated toward zero, so 0.456
                // becomes 45.
                val fileBoxProgress: Float = when (fileBoxResponse) {
                    is FileBoxMultiResponse.Progress -> (fileBoxResponse.progress * 100).toInt().toFloat()
                    is FileBoxMultiResponse.Success -> 100F
                    is FileBoxMultiResponse.Error -> 0F
                }

                // With segmentation at 60 and download at 0.5, this gives (60 + 50) / 2 = 55. A
                // failed side counts as 0, so the average can still read up to 50.
                return (segmentationProgress + fileBoxProgress) / 2
            }

        /**
         * Complete needs both sides to succeed, while one failing side is enough to mark the whole
         * result failed.
         */
        override val isComplete: Boolean
            get() = segmentationResult is SegmentationResult.Success &&
                    fileBoxResponse is FileBoxMultiResponse.Success

        override val isFailed: Boolean
            get() = segmentationResult is SegmentationResult.Failure ||
                    fileBoxResponse is FileBoxMultiResponse.Error


        /**
         * The flags can overlap. A download error while segmentation is still in progress makes
         * isFailed and isInProgress both true.
         */
        override val isInProgress: Boolean
            get() = segmentationResult is SegmentationResult.Progress ||
                    fileBoxResponse is FileBoxMultiResponse.Progress
    }

}
