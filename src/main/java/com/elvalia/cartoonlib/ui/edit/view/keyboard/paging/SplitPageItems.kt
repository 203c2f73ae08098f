/*
 * Pairs one category's before/after icon items with a separate color list for a split page; only
 * itemList reaches PageItems.
 */
package com.elvalia.cartoonlib.ui.edit.view.keyboard.paging

import com.elvalia.cartoonlib.ui.edit.zalvevex.model.BeforeAfterDrawData
import app.edit.items.ColorItemViewState
import app.edit.items.IconItemViewState

data class SplitPageItems(
    override val categoryId: String,
    override val itemList: List<IconItemViewState<BeforeAfterDrawData>>,
    val colorList: List<ColorItemViewState>
) : PageItems(categoryId, itemList)
