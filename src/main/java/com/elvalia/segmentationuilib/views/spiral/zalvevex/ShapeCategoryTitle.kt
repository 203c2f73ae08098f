package com.elvalia.segmentationuilib.views.spiral.zalvevex

import i8.b_2

/**
 * Both fields are non-nullable, so each instance always has a name and a code.
 */
data class ShapeCategoryTitle(
    @b_2("name")
    val name: String,
    @b_2("code")
    val code: String
)
