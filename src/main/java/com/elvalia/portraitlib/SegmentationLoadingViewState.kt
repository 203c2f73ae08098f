package com.elvalia.portraitlib

import com.elvalia.portraitlib.view.main.segmentation.SegmentationResult

/**
 * The latest segmentation result (null before one arrives) and the type shown at the time.
 */
data class SegmentationLoadingViewState(
    val segmentationResult: SegmentationResult?,
    val segmentationType: PortraitSegmentationType?
)
