package com.elvalia.segmentationuilib.views.background.zalvevex

import i8.b_2

/**
 * categories may be null, which callers must handle apart from an empty list.
 */
data class BackgroundResponse(
    @b_2("version")
    val version: Int = 0,
    @b_2("urlPrefix")
    val urlPrefix: String = "",
    @b_2("categories")
    var categories: List<BackgroundCategory>? = null
)
