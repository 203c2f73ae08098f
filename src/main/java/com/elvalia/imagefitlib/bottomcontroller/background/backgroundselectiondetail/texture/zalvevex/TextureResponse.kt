package com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.zalvevex

import i8.b_2

data class TextureResponse(
    @b_2("version")
    val version: Int = 0,
    @b_2("categories")
    var categories: List<TextureCategory>? = null
)
