/*
 * Parcelable page config holding a category id and a grid span count.
 */
package com.elvalia.cartoonlib.ui.edit.view.keyboard.paging

import kotlinx.parcelize.Parcelize

@Parcelize
data class StandardPageConfig(val categoryId: String, val spanCount: Int) :
    PageConfig()
