package com.elvalia.doubleexposurelib.zalvevex

import i8.b_2

/**
 * MaskCombineMapper uses id to match asset and remote categories and overwrites masks with the
 * merged list.
 */
data class MaskCategory(
    @b_2("id") var id: Int, @b_2("name") var name: String? = "", @b_2("masks") var masks: List<MaskItem>? = null,
    @b_2("translate") var maskCategoryTitleTranslates: List<MaskCategoryTitle>? = null
)
