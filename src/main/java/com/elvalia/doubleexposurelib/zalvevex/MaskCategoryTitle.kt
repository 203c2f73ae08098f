package com.elvalia.doubleexposurelib.zalvevex

import i8.b_2

/**
 * This is one translated category title. The list is passed unchanged into MaskCategoryDataInfo.
 */
data class MaskCategoryTitle(
    @b_2("name")
    val name: String,
    @b_2("code")
    val code: String
)
