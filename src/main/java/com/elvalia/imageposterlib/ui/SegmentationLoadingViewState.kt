package com.elvalia.imageposterlib.ui

import com.elvalia.imageposterlib.segmentation.SegmentationResult

/**
 * segmentation loading state
 *
 * @property segmentationResult segmentation loading result
 */
data class SegmentationLoadingViewState(
    val segmentationResult: SegmentationResult?
)
