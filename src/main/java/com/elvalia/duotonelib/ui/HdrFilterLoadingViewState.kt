/*
 * Wraps one nullable HDR filter result as state for the UI.
 */
package com.elvalia.duotonelib.ui

import com.elvalia.duotonelib.hdr.HdrResult

data class HdrFilterLoadingViewState(
    val hdrResult: HdrResult?,
)
