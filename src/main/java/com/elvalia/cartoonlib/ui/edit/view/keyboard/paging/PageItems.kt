package com.elvalia.cartoonlib.ui.edit.view.keyboard.paging

import app.edit.items.DrawItem
import com.elvalia.cartoonlib.ui.edit.zalvevex.model.BaseDrawData

/**
 * The items of one keyboard page, by the category they belong to.
 */
sealed class PageItems(
    open val categoryId: String,
    open val itemList: List<DrawItem<out BaseDrawData>>
)
