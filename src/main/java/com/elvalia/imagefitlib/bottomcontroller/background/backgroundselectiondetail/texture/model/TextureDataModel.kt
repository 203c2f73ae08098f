/*
 * Pairs a texture item with its Origin. Emptiness is decided by the item alone, and empty() builds
 * the placeholder from an empty item with NONE origin.
 */
package com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.model

import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.zalvevex.TextureItem

class TextureDataModel(
    val texture: TextureItem,
    val origin: Origin
) {

    fun isEmpty(): Boolean {
        return texture.isEmpty()
    }

    companion object {
        fun empty(): TextureDataModel {
            return TextureDataModel(TextureItem.empty(), Origin.NONE)
        }
    }
}
