package com.elvalia.imagefxlib.zalvevex

import i8.b_2

/**
 * Neither field has a default, so every title needs both values.
 */
data class FxCategoryTitle(
    @b_2("name") val name: String,
    @b_2("code") val code: String
)
