/*
 * Models the load state of one shape as a sealed set of states that each report progress, error,
 * finished, the shape and a percent from 0 to 100. SegmentationShapeState derives these from a
 * single segmentation result. CombinedShapeState derives them from a segmentation result together
 * with a file box response and averages the two percents. FinishedShapeState is a fixed, finished
 * state that carries no shape.
 */
package com.elvalia.segmentationuilib.views.spiral.shapeloader

import com.elvalia.filebox.core.FileBoxMultiResponse
import com.elvalia.segmentationuilib.views.main.segmentation.SegmentationResult
import com.elvalia.segmentationuilib.views.spiral.zalvevex.Shape

sealed class ShapeLoadState protected constructor(shape: Shape?) {

    abstract val isProgress: Boolean

    abstract val isError: Boolean

    abstract val isFinished: Boolean

    abstract val shape: Shape

    abstract val percent: Float

    class SegmentationShapeState(
        override val shape: Shape,
        val segmentationResult: SegmentationResult
    ) : ShapeLoadState(shape) {

        override val percent: Float
            get() = when (segmentationResult) {
                is SegmentationResult.Progress -> {
                    // A Progress result's own percent is passed through, Success counts as 100 and
                    // Error as 0.
                    segmentationResult.percent.toFloat()
                }
                is SegmentationResult.Success -> {
                    100f
                }
                is SegmentationResult.Error -> {
                    0f
                }
            }

        override val isFinished: Boolean
            get() = segmentationResult is SegmentationResult.Success

        override val isError: Boolean
            get() = segmentationResult is SegmentationResult.Error

        override val isProgress: Boolean
            get() = segmentationResult is SegmentationResult.Progress
    }

    class CombinedShapeState(
        override val shape: Shape,
        val segmentationResult: SegmentationResult,
        val fileBoxMultiResponse: FileBoxMultiResponse
    ) : ShapeLoadState(shape) {

        override val percent: Float
            get() {

                // Starts at 0, so a segmentation Error adds nothing to the average below.
                var segmentationResultPercent = 0f
                when (segmentationResult) {
                    is SegmentationResult.Progress -> {
                        segmentationResultPercent = segmentationResult.percent.toFloat()
                    }
                    is SegmentationResult.Success -> {
                        segmentationResultPercent = 100f
                    }
                    is SegmentationResult.Error -> {

                    }
                }

                // Averages the segmentation percent with the file box percent, and a file box
                // Error adds 0. The file box progress is scaled by 100 and truncated to an Int.
                // For example, segmentation Progress 40 with file box progress 0.257 gives (40 +
                // 25) / 2 = 32.5.
                return when (fileBoxMultiResponse) {
                    is FileBoxMultiResponse.Progress -> {
                        (segmentationResultPercent + (fileBoxMultiResponse.progress * 100).toInt()) / 2
                    }
                    is FileBoxMultiResponse.Success -> {
                        (segmentationResultPercent + 100f) / 2
                    }
                    is FileBoxMultiResponse.Error -> {
                        segmentationResultPercent / 2
                    }
                }
            }

        override val isFinished: Boolean
            get() {
                // Finished only when both parts have succeeded.
                return segmentationResult is SegmentationResult.Success && fileBoxMultiResponse is FileBoxMultiResponse.Success
            }

        override val isError: Boolean
            get() {
                // An error in either part marks the whole state as an error. This holds even while
                // the other part is still in progress, so isError and isProgress can both be true.
                return segmentationResult is SegmentationResult.Error ||
                        fileBoxMultiResponse is FileBoxMultiResponse.Error
            }

        override val isProgress: Boolean
            get() {
                return segmentationResult is SegmentationResult.Progress ||
                        fileBoxMultiResponse is FileBoxMultiResponse.Progress
            }
    }

    class FinishedShapeState protected constructor() : ShapeLoadState(null) {

        override val isFinished: Boolean
            get() = true

        override val percent: Float
            get() = 100f

        // This state carries no shape.
        override val shape: Shape
            get() = throw NullPointerException()

        /**
         * This state is never in progress or in error, so isFinished is its only true flag.
         */
        override val isProgress: Boolean
            get() = false

        override val isError: Boolean
            get() = false
    }
}
