/*
 * Holds one category's color entries for a keyboard page, handing both to PageItems.
 */
package com.elvalia.cartoonlib.ui.edit.view.keyboard.paging

import app.edit.items.ColorItemViewState

data class ColorPageItems(
    override val categoryId: String,
    override val itemList: List<ColorItemViewState>
) : PageItems(categoryId, itemList)
