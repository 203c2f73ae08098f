/*
 * Models the loading state of a background as a sealed hierarchy that callers read through one
 * shared interface: the item, a progress value and three status flags. Each loader wraps its
 * upstream events in one subclass. All but DataLoadResult derive every member from a single
 * SegmentationResult, while DataLoadResult also folds in a file download response. Empty stands
 * for no background and carries no item.
 */
package com.elvalia.segmentationuilib.views.background.backgroundloader

import com.elvalia.filebox.core.FileBoxMultiResponse
import com.elvalia.segmentationuilib.views.background.zalvevex.BackgroundItem
import com.elvalia.segmentationuilib.views.main.segmentation.SegmentationResult

sealed class BackgroundResult(item: BackgroundItem?) {

    abstract val backgroundItem: BackgroundItem?
    abstract val progress: Float
    abstract val isReady: Boolean
    abstract val isFailed: Boolean
    abstract val isInProgress: Boolean

    /**
     * Empty is final and its constructor is protected, so only code inside Empty can create an
     * instance.
     */
    class Empty protected constructor() : BackgroundResult(null) {
        override val backgroundItem: BackgroundItem?
            get() = null
        /**
         * Reading progress on Empty throws; callers must rule out Empty before asking for it,
         * since all three flags are simply false here.
         */
        override val progress: Float
            get() = throw NoWhenBranchMatchedException()
        override val isReady: Boolean
            get() = false
        override val isFailed: Boolean
            get() = false
        override val isInProgress: Boolean
            get() = false
    }


    class BackgroundLoadResult(
        override val backgroundItem: BackgroundItem,
        val segmentationResult: SegmentationResult
    ) : BackgroundResult(backgroundItem) {
        override val progress: Float
            get() {
                // Error reports 0 and Success 100; a Progress passes its percent through as a
                // float, e.g. 42 becomes 42f.
                return when (segmentationResult) {
                    is SegmentationResult.Error -> 0f
                    is SegmentationResult.Progress -> segmentationResult.percent.toFloat()
                    is SegmentationResult.Success -> 100f
                }
            }
        override val isReady: Boolean
            get() = segmentationResult is SegmentationResult.Success
        override val isFailed: Boolean
            get() = segmentationResult is SegmentationResult.Error
        override val isInProgress: Boolean
            get() = segmentationResult is SegmentationResult.Progress
    }

    class CustomLoadResult(
        override val backgroundItem: BackgroundItem,
        val segmentationResult: SegmentationResult
    ) : BackgroundResult(backgroundItem) {
        override val progress: Float
            get() {
                return when (segmentationResult) {
                    is SegmentationResult.Error -> 0f
                    is SegmentationResult.Progress -> segmentationResult.percent.toFloat()
                    is SegmentationResult.Success -> 100f
                }
            }
        override val isReady: Boolean
            get() = segmentationResult is SegmentationResult.Success
        override val isFailed: Boolean
            get() = segmentationResult is SegmentationResult.Error
        override val isInProgress: Boolean
            get() = segmentationResult is SegmentationResult.Progress
    }

    class DataLoadResult(
        override val backgroundItem: BackgroundItem,
        val segmentationResult: SegmentationResult,
        val fileBoxResponse: FileBoxMultiResponse
    ) : BackgroundResult((backgroundItem)) {
        // Average of the segmentation progress and the download progress.
        override val progress: Float
            get() {
                val segmentationProgress = when (segmentationResult) {
                    is SegmentationResult.Error -> 0f
                    is SegmentationResult.Progress -> segmentationResult.percent.toFloat()
                    is SegmentationResult.Success -> 100f
                }


                // The download fraction is scaled to a percentage and truncated to a whole number
                // before averaging: 0.257 becomes 25.7, then 25, then 25f.
                val fileBoxProgress = when (fileBoxResponse) {
                    is FileBoxMultiResponse.Error -> 0f
                    is FileBoxMultiResponse.Progress -> (fileBoxResponse.progress * 100f).toInt()
                        .toFloat()
                    is FileBoxMultiResponse.Success -> 100f
                }

                // Example: segmentation at 40 and download at 25 give (40 + 25) / 2 = 32.5; one
                // side at Success (100) with the other at 0 gives 50.
                return (segmentationProgress + fileBoxProgress) / 2
            }
        /**
         * Ready only when both segmentation and download have succeeded.
         */
        override val isReady: Boolean
            get() = segmentationResult is SegmentationResult.Success &&
                    fileBoxResponse is FileBoxMultiResponse.Success
        /**
         * Either side failing marks the whole result failed, even if the other succeeded or is
         * still running; with one Error and one Progress, isFailed and isInProgress are both true.
         */
        override val isFailed: Boolean
            get() = segmentationResult is SegmentationResult.Error ||
                    fileBoxResponse is FileBoxMultiResponse.Error
        override val isInProgress: Boolean
            get() = segmentationResult is SegmentationResult.Progress ||
                    fileBoxResponse is FileBoxMultiResponse.Progress
    }

    class Success(
        override val backgroundItem: BackgroundItem,
        val segmentationResult: SegmentationResult
    ) : BackgroundResult((backgroundItem)) {
        /**
         * Despite the class name, progress and the flags still follow segmentationResult, so a
         * Success holding a Progress reports isInProgress.
         */
        override val progress: Float
            get() = when (segmentationResult) {
                is SegmentationResult.Error -> 0f
                is SegmentationResult.Progress -> segmentationResult.percent.toFloat()
                is SegmentationResult.Success -> 100f
            }
        override val isReady: Boolean
            get() = segmentationResult is SegmentationResult.Success
        override val isFailed: Boolean
            get() = segmentationResult is SegmentationResult.Error
        override val isInProgress: Boolean
            get() = segmentationResult is SegmentationResult.Progress
    }
}
