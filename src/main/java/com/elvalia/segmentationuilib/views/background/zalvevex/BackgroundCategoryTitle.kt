package com.elvalia.segmentationuilib.views.background.zalvevex

import i8.b_2

/**
 * One entry of a category's translate list, pairing a name with a code.
 */
data class BackgroundCategoryTitle(
    @b_2("name")
    val name: String,
    @b_2("code")
    val code: String
)
