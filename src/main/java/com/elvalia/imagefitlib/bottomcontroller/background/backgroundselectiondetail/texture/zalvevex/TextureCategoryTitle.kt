package com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.zalvevex

import json.JsonKey

/**
 * One entry of a category's translate list: a name with its code.
 */
data class TextureCategoryTitle(
    @JsonKey("name") val name: String,
    @JsonKey("code") val code: String
)
