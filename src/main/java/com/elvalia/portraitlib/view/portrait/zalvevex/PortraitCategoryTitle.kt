package com.elvalia.portraitlib.view.portrait.zalvevex

import json.JsonKey

/**
 * One entry of a category's translate list. Both fields are required.
 */
data class PortraitCategoryTitle(
    @field:JsonKey("name")
    val name: String,
    @field:JsonKey("code")
    val code: String
)
