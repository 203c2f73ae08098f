package com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.model

import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.zalvevex.TextureCategoryTitle

/**
 * Only categoryId is non-null, so consumers must handle missing names, translations and promotion
 * flags.
 */
data class TextureCategoryDataInfo(
    /**
     * Translation info of texture category title can be null
     */
    val translate: List<TextureCategoryTitle>?,
    /**
     * Texture category name can be null
     */
    val categoryName: String?,
    /**
     * Texture category id can be zero
     */
    val categoryId: Int,
    /**
     * Is texture category promoted can be null
     */
    val isPromoted: Boolean?,
)
