/*
 * Holds a nullable HDR filter result for a loading view state.
 */
package com.elvalia.popartlib.ui

import com.elvalia.popartlib.hdr.HdrFilterResult

data class HdrFilterLoadingViewState(val hdrResult: HdrFilterResult?)
