/*
 * Builds a SegmentationViewConfiguration from four integers, passing canvas size, view width,
 * orientation width and orientation height through unchanged and in that order.
 */
package com.elvalia.segmentationuilib

import com.elvalia.segmentationuilib.data.SegmentationViewConfiguration

internal object ConfigurationFactory :
    Function4<Int, Int, Int, Int, SegmentationViewConfiguration> {
    override fun invoke(
        canvasSize: Int,
        viewWidth: Int,
        orientationWidth: Int,
        orientationHeight: Int
    ): SegmentationViewConfiguration {
        return SegmentationViewConfiguration(
            canvasSize,
            viewWidth,
            orientationWidth,
            orientationHeight
        )
    }
}
