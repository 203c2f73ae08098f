/*
 * Wraps one BaseItem as a selectable list entry, with a mutable load result and selected flag.
 * item simply returns the wrapped dataModel.
 */
package com.elvalia.imageposterlib.ui.selection

import com.elvalia.imageposterlib.itemloader.ItemLoadResult
import com.elvalia.imageposterlib.zalvevex.BaseItem

data class ImageItemViewState(
    val dataModel: BaseItem,
    override var itemLoadResult: ItemLoadResult? = null,
    override var isSelected: Boolean = false

) : ItemViewState(dataModel) {

    override val item: BaseItem
        get() = dataModel
}
