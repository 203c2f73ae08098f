/*
 * Wraps an optional segmentation result as view state for loading.
 */
package com.elvalia.imagedriplib

import com.elvalia.imagedriplib.view.main.segmentation.SegmentationResult

data class SegmentationLoadingViewState(val segmentationResult: SegmentationResult?)
