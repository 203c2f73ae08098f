/*
 * Holds one texture entry parsed by Gson from the texture JSON, with every field defaulted so a
 * partial entry still yields an item. origin has no serialized name and is set by
 * TextureCombineMapper after parsing to mark where the item came from.
 */
package com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.zalvevex

import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.model.Origin

import com.google.gson.annotations.SerializedName

data class TextureItem(
    @SerializedName("textureId")
    var textureId: String? = null,
    @SerializedName("iconPath")
    var iconPath: String? = null,
    @SerializedName("active")
    var active: Boolean = false,
    @SerializedName("textureUrl")
    var textureUrl: String? = null,
    @SerializedName("promoted")
    var promoted: Boolean = false,
    @SerializedName("isPremium")
    var isPremium: Boolean = false,
    @SerializedName("repeatCount")
    var repeatCount: Int? = null,
    var origin: Origin = Origin.NONE
) {
    companion object {
        fun empty() = TextureItem()
    }

    /**
     * An item counts as empty only when textureId is null, which is the case for the item that
     * empty() returns.
     */
    fun isEmpty(): Boolean {
        return textureId == null
    }
}
