/*
 * Holds one portrait category's id plus nullable translated titles, name and promoted flag.
 */
package com.elvalia.portraitlib.view.portrait.model

import com.elvalia.portraitlib.view.portrait.zalvevex.PortraitCategoryTitle

data class PortraitCategoryDataInfo(
    val translate: List<PortraitCategoryTitle>?,
    val categoryName: String?,
    val categoryId: Int,
    val isPromoted: Boolean?
)
