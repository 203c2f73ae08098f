/*
 * Root of a parsed texture JSON: a version and the category list that TextureCombineMapper merges
 * and replaces.
 */
package com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.zalvevex

import com.google.gson.annotations.SerializedName

data class TextureResponse(
    @SerializedName("version")
    val version: Int = 0,
    @SerializedName("categories")
    var categories: List<TextureCategory>? = null
)
