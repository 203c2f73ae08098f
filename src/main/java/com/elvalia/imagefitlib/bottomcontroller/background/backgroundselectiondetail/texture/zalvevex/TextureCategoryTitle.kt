/*
 * Holds one translated category title, as a name with its code.
 */
package com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.zalvevex

import com.google.gson.annotations.SerializedName

data class TextureCategoryTitle(
    @SerializedName("name") val name: String,
    @SerializedName("code") val code: String
)
