package com.elvalia.doubleexposurelib.zalvevex

import i8.b_2

/**
 * urlPrefix must be present; categories may be absent and then stay null.
 */
data class MaskResponse(
  @b_2("urlPrefix") val urlPrefix: String,
  @b_2("categories") var categories: List<MaskCategory>? = null
)
