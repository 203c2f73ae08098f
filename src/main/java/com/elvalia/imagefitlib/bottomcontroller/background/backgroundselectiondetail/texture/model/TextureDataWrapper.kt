/*
 * Groups texture models, category info and an int list named categoryTextureIndexMap. empty()
 * gives each call its own three new empty ArrayLists rather than shared ones.
 */
package com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.model

data class TextureDataWrapper(
    val textureDataModelList: List<TextureDataModel>,
    val categoryItemList: List<TextureCategoryDataInfo>,
    val categoryTextureIndexMap: List<Int>,
) {

    companion object {
        fun empty(): TextureDataWrapper {
            return TextureDataWrapper(
                ArrayList(),
                ArrayList(),
                ArrayList()
            )
        }
    }
}
