/*
 * Holds one mask category: optional translated titles, an optional name, and a required numeric
 * id.
 */
package com.elvalia.doubleexposurelib.model

import com.elvalia.doubleexposurelib.zalvevex.MaskCategoryTitle

data class MaskCategoryDataInfo(
    val translate : List<MaskCategoryTitle>?,
    val categoryName : String?,
    val categoryId : Int
)
