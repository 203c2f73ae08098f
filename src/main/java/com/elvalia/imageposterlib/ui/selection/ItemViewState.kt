/*
 * Pairs a catalog item with its load result and selected flag, both stored by subclasses.
 */
package com.elvalia.imageposterlib.ui.selection

import com.elvalia.imageposterlib.itemloader.ItemLoadResult
import com.elvalia.imageposterlib.zalvevex.BaseItem

sealed class ItemViewState(open val item: BaseItem) {

    abstract var itemLoadResult: ItemLoadResult?

    abstract var isSelected: Boolean

    /**
     * Writes through the abstract setter, so each subclass's own property keeps the result.
     */
    fun setItemLoader(itemLoadResult: ItemLoadResult) {
        this.itemLoadResult = itemLoadResult
    }
}
