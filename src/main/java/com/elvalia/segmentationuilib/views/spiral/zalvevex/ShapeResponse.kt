package com.elvalia.segmentationuilib.views.spiral.zalvevex

import i8.b_2

/**
 * During combine, prefixUrl is prepended to remote iconPath and layerPath.
 */
data class ShapeResponse(
    @b_2("version")
    val version: Int = 0,
    @b_2("prefixUrl")
    val prefixUrl: String = "",
    @b_2("categories")
    var categories: List<Category>? = null
)
