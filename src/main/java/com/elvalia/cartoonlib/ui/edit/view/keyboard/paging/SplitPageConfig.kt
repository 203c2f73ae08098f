package com.elvalia.cartoonlib.ui.edit.view.keyboard.paging

import kotlinx.parcelize.Parcelize

/**
 * SplitPageConfig holds the category id and the grid span count of a page
 */
@Parcelize
data class SplitPageConfig(
    val categoryId: String,
    val spanCount: Int,
) : PageConfig()
