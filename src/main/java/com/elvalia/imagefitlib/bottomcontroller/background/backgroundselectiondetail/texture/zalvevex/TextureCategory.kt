/*
 * Holds a texture category as Gson reads it from JSON: its id, a name, a promoted flag, its
 * textures and its translated titles.
 */
package com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.zalvevex

import com.google.gson.annotations.SerializedName

data class TextureCategory(
    @SerializedName("id") var id: Int,
    @SerializedName("name") var name: String? = "",
    @SerializedName("promoted") var promoted: Boolean? = false,
    @SerializedName("textures") var textures: List<TextureItem>? = null,
    @SerializedName("translate") var textureCategoryTitleTranslates: List<TextureCategoryTitle>? = null
)
