package com.elvalia.cartoonlib.ui.edit.view.keyboard.paging

import kotlinx.parcelize.Parcelize

/**
 * ColorPageConfig is read by ColorPageFragment
 * It holds the category id and the grid span count of the page
 */
@Parcelize
data class ColorPageConfig(
    val categoryId: String,
    val spanCount: Int
) : PageConfig()
