/*
 * Holds one category's icon items with base draw data, which StandardPageFragment shows in its
 * grid.
 */
package com.elvalia.cartoonlib.ui.edit.view.keyboard.paging

import com.elvalia.cartoonlib.ui.edit.zalvevex.model.BaseDrawData
import app.edit.items.IconItemViewState

data class StandardPageItems(
    override val categoryId: String,
    override val itemList: List<IconItemViewState<BaseDrawData>>
) : PageItems(categoryId, itemList)
