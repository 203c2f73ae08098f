package com.elvalia.imagefxlib.zalvevex

import i8.b_2

/**
 * Categories stays null, not an empty list, when no value is given.
 */
data class FXResponse(
    @b_2("urlPrefix") val urlPrefix: String = "",
    @b_2("categories") var categories: List<FXCategory>? = null
)
