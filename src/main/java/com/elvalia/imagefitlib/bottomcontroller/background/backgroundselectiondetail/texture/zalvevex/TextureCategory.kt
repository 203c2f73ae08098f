package com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.zalvevex

import json.JsonKey

/**
 * Only id is required. By default, name is empty, promoted is false and both lists are null.
 */
data class TextureCategory(
    @JsonKey("id") var id: Int,
    @JsonKey("name") var name: String? = "",
    @JsonKey("promoted") var promoted: Boolean? = false,
    @JsonKey("textures") var textures: List<TextureItem>? = null,
    @JsonKey("translate") var textureCategoryTitleTranslates: List<TextureCategoryTitle>? = null
)
