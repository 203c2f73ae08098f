/*
 * Gson model of one mask category. The JSON key translate fills the translated titles.
 */
package com.elvalia.doubleexposurelib.zalvevex

import com.google.gson.annotations.SerializedName

/**
 * The masks field is a var because MaskCombineMapper replaces it with the merged list.
 */
data class MaskCategory(
    @SerializedName("id") var id: Int, @SerializedName("name") var name: String? = "", @SerializedName("masks") var masks: List<MaskItem>? = null,
    @SerializedName("translate") var maskCategoryTitleTranslates: List<MaskCategoryTitle>? = null
)
