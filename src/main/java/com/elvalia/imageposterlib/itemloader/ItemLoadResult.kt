/*
 * Models the load state of one item as a sealed hierarchy that the loaders emit. Each result folds
 * the states of its steps into one progress figure and three flags: isReady needs every step to
 * have succeeded, hasError is set by any failed step, and isPartial by any step still running. The
 * remote variant adds a download step to segmentation and filtering, and the placeholder carries
 * no item and always reads as finished.
 */
package com.elvalia.imageposterlib.itemloader

import com.elvalia.filebox.core.FileBoxMultiResponse
import com.elvalia.imageposterlib.gpuimage.FilterState
import com.elvalia.imageposterlib.zalvevex.BaseItem
import com.elvalia.imageposterlib.segmentation.SegmentationResult

sealed class ItemLoadResult(
    item: BaseItem?,
    gpuImageLoadResult: FilterState?
) {
    abstract val item: BaseItem?

    abstract val gpuImageLoadResult: FilterState?

    abstract val progress: Float

    abstract val hasError: Boolean

    abstract val isReady: Boolean

    abstract val isPartial: Boolean

    class RemoteLoadResult(
        override val item: BaseItem,
        val segmentationResult: SegmentationResult,
        override val gpuImageLoadResult: FilterState,
        val fileBoxMultiResponse: FileBoxMultiResponse
    ) : ItemLoadResult(item, gpuImageLoadResult) {

        override val progress: Float
            get() {
                // These when expressions have no else branch, so they compile only while every
                // subtype is covered, and a new SegmentationResult, FileBoxMultiResponse or
                // FilterState state needs a branch here; failed steps count as 0.
                val segmentationProgress = when (segmentationResult) {
                    is SegmentationResult.Progress -> segmentationResult.percent
                    is SegmentationResult.Success -> 100.0f
                    is SegmentationResult.Failure -> 0.0f
                }

                // Download progress is scaled by 100 and truncated, so 0.456 becomes 45.6 and then
                // 45.0.
                val downloadProgress = when (fileBoxMultiResponse) {
                    is FileBoxMultiResponse.Progress -> fileBoxMultiResponse.progress.times(100).toInt().toFloat()
                    is FileBoxMultiResponse.Success -> 100.0f
                    is FileBoxMultiResponse.Error -> 0.0f
                }

                val filterProgress = when (gpuImageLoadResult) {
                    is FilterState.Running -> gpuImageLoadResult.progress.toFloat()
                    is FilterState.Success -> 100.0f
                    is FilterState.Error -> 0.0f
                }

                // Equal-weight average on a 0 to 100 scale: segmentation 50, download progress 0.5
                // and filter Success give (50 + 50 + 100) / 3 ≈ 66.7.
                return (segmentationProgress + downloadProgress + filterProgress) / 3
            }

        override val isReady: Boolean
            get() = segmentationResult is SegmentationResult.Success
                    && fileBoxMultiResponse is FileBoxMultiResponse.Success
                    && gpuImageLoadResult is FilterState.Success

        override val hasError: Boolean
            get() = segmentationResult is SegmentationResult.Failure
                    || fileBoxMultiResponse is FileBoxMultiResponse.Error
                    || gpuImageLoadResult is FilterState.Error

        /**
         * The flags are not exclusive: a download Error while segmentation is still in Progress
         * makes both hasError and isPartial true.
         */
        override val isPartial: Boolean
            get() = segmentationResult is SegmentationResult.Progress
                    || fileBoxMultiResponse is FileBoxMultiResponse.Progress
                    || gpuImageLoadResult is FilterState.Running
    }

    class AssetLoadResult(
        override val item: BaseItem,
        val segmentationResult: SegmentationResult,
        override val gpuImageLoadResult: FilterState
    ) : ItemLoadResult(item, gpuImageLoadResult) {

        override val progress: Float
            get() {
                val segmentationProgress = when (segmentationResult) {
                    is SegmentationResult.Progress -> segmentationResult.percent
                    is SegmentationResult.Success -> 100.0f
                    is SegmentationResult.Failure -> 0.0f
                }

                val filterProgress = when (gpuImageLoadResult) {
                    is FilterState.Running -> gpuImageLoadResult.progress.toFloat()
                    is FilterState.Success -> 100.0f
                    is FilterState.Error -> 0.0f
                }

                // Same scale as the remote result but over two steps, so segmentation 40 with
                // filter Running(20) gives (40 + 20) / 2 = 30.
                return (segmentationProgress + filterProgress) / 2
            }

        override val isReady: Boolean
            get() = segmentationResult is SegmentationResult.Success
                    && gpuImageLoadResult is FilterState.Success

        override val hasError: Boolean
            get() = segmentationResult is SegmentationResult.Failure
                    || gpuImageLoadResult is FilterState.Error

        override val isPartial: Boolean
            get() = segmentationResult is SegmentationResult.Progress
                    || gpuImageLoadResult is FilterState.Running
    }

    /**
     * Fixed values with no item or filter state, so it reads as a completed, error-free result at
     * 100.
     */
    class PlaceholderLoadResult protected constructor() : ItemLoadResult(null, null) {

        override val item: BaseItem?
            get() = null

        override val gpuImageLoadResult: FilterState?
            get() = null

        override val progress: Float
            get() = 100.0f

        override val hasError: Boolean
            get() = false

        override val isReady: Boolean
            get() = true

        override val isPartial: Boolean
            get() = false
    }
}
