/*
 * Holds an optional HDR filter result, which may be null, as state.
 */
package com.elvalia.doubleexposurelib.ui

import com.elvalia.doubleexposurelib.hdr.HdrFilterResult

 data class SegmentationLoadingViewState(
    val hdrResult: HdrFilterResult?
)
