package com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.zalvevex

import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.model.Origin

import i8.b_2

data class TextureItem(
    @b_2("textureId")
    var textureId: String? = null,
    @b_2("iconPath")
    var iconPath: String? = null,
    @b_2("active")
    var active: Boolean = false,
    @b_2("textureUrl")
    var textureUrl: String? = null,
    @b_2("promoted")
    var promoted: Boolean = false,
    @b_2("isPremium")
    var isPremium: Boolean = false,
    @b_2("repeatCount")
    var repeatCount: Int? = null,
    var origin: Origin = Origin.NONE
) {
    companion object {
        fun empty() = TextureItem()
    }

    /**
     * Only textureId decides emptiness, so empty() always gives an empty item.
     */
    fun isEmpty(): Boolean {
        return textureId == null
    }
}
