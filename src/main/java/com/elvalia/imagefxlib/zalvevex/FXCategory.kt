package com.elvalia.imagefxlib.zalvevex

import i8.b_2

/**
 * Fx category.
 *
 * @property id          Category id.
 * @property name        Category name
 * @property fxs         Fx list.
 * @property fxCategoryTitleTranslates category name translations.
 */
data class FXCategory(
    @b_2("id") var id: Int,
    @b_2("name") var name: String? = "",
    @b_2("fxs") var fxs: List<FXItem>? = null,
    @b_2("translate") var fxCategoryTitleTranslates: List<FxCategoryTitle>? = null
)
