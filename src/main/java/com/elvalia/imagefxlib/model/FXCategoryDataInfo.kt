/*
 * Holds one category's name, numeric id and optional list of title translations.
 */
package com.elvalia.imagefxlib.model

import com.elvalia.imagefxlib.zalvevex.FxCategoryTitle

data class FXCategoryDataInfo(
    val translate: List<FxCategoryTitle>?,
    val categoryName: String?,
    val categoryId: Int
)
