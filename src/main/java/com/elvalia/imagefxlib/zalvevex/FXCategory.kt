package com.elvalia.imagefxlib.zalvevex

import com.google.gson.annotations.SerializedName

/**
 * Fx category.
 *
 * @property id          Category id.
 * @property name        Category name
 * @property fxs         Fx list.
 * @property fxCategoryTitleTranslates category name translations.
 */
data class FXCategory(
    @SerializedName("id") var id: Int,
    @SerializedName("name") var name: String? = "",
    @SerializedName("fxs") var fxs: List<FXItem>? = null,
    @SerializedName("translate") var fxCategoryTitleTranslates: List<FxCategoryTitle>? = null
)
