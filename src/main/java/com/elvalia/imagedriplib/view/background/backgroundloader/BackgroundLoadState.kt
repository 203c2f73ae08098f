/*
 * Describes how far a background has loaded as progress, segmented, failed and in-progress flags.
 * Empty has fixed values. Segmented follows the segmentation result alone. Downloaded combines
 * segmentation with a file download.
 */
package com.elvalia.imagedriplib.view.background.backgroundloader

import com.elvalia.filebox.core.FileBoxMultiResponse
import com.elvalia.imagedriplib.view.background.zalvevex.BackgroundItem
import com.elvalia.imagedriplib.view.main.segmentation.SegmentationResult

sealed class BackgroundLoadState {
    abstract val backgroundItem: BackgroundItem

    abstract val progress: Float
    abstract val isSegmented: Boolean
    abstract val hasFailed: Boolean
    abstract val isInProgress: Boolean

    /**
     * The segmentation result is taken but not stored. So every Empty reports 100 progress,
     * segmented, not failed and not in progress.
     */
    class Empty(
        override val backgroundItem: BackgroundItem,
        segmentationResult: SegmentationResult
    ) : BackgroundLoadState() {

        override val progress: Float = 100f

        override val isSegmented: Boolean = true
        override val hasFailed: Boolean = false
        override val isInProgress: Boolean = false
    }

    class Segmented(
        override val backgroundItem: BackgroundItem,
        val segmentationResult: SegmentationResult
    ) : BackgroundLoadState() {

        /**
         * Progress passes the segmentation's own progress through as a Float, and fixes Success at
         * 100 and Failure at 0.
         */
        override val progress: Float = when (segmentationResult) {
            is SegmentationResult.Progress -> {
                segmentationResult.progress.toFloat()
            }
            is SegmentationResult.Success -> {
                100f
            }
            is SegmentationResult.Failure -> {
                0f
            }
        }

        override val isSegmented: Boolean = segmentationResult is SegmentationResult.Success
        override val hasFailed: Boolean = segmentationResult is SegmentationResult.Failure
        override val isInProgress: Boolean = segmentationResult is SegmentationResult.Progress
    }

    class Downloaded(
        override val backgroundItem: BackgroundItem,
        val segmentationResult: SegmentationResult,
        val fileBoxMultiResponse: FileBoxMultiResponse
    ) : BackgroundLoadState() {

        /**
         * Progress is the mean of the two parts. The download fraction is scaled by 100 and
         * truncated. Example: segmentation Progress 40 and download progress 0.257 give 25, so (40
         * + 25) / 2 = 32.5.
         */
        override val progress: Float = (when (segmentationResult) {
            is SegmentationResult.Progress -> {
                segmentationResult.progress.toFloat()
            }
            is SegmentationResult.Success -> {
                100f
            }
            is SegmentationResult.Failure -> {
                0f
            }
        } + when (fileBoxMultiResponse) {
            is FileBoxMultiResponse.Progress -> {
                (fileBoxMultiResponse.progress * 100).toInt().toFloat()
            }
            is FileBoxMultiResponse.Success -> {
                100f
            }
            is FileBoxMultiResponse.Error -> {
                0f
            }
        }) / 2f

        /**
         * Counts as segmented only when both segmentation and download have succeeded.
         */
        override val isSegmented: Boolean =
            segmentationResult is SegmentationResult.Success && fileBoxMultiResponse is FileBoxMultiResponse.Success
        /**
         * Either part failing marks the whole state failed, even while the other part is still in
         * progress. In that case hasFailed and isInProgress are both true.
         */
        override val hasFailed: Boolean =
            segmentationResult is SegmentationResult.Failure || fileBoxMultiResponse is FileBoxMultiResponse.Error
        override val isInProgress: Boolean =
            segmentationResult is SegmentationResult.Progress || fileBoxMultiResponse is FileBoxMultiResponse.Progress
    }
}
