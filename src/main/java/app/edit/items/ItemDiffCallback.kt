/*
 * Tells DiffUtil how an old and a new list of DrawItem entries relate. An item keeps its identity
 * when both categoryId and itemId match. It counts as unchanged only when the whole item is equal.
 */
package app.edit.items

import androidx.recyclerview.widget.DiffUtil
import com.elvalia.cartoonlib.ui.edit.zalvevex.model.BaseDrawData

/**
 * keyboard item diff callback
 */
class ItemDiffCallback(
    val oldList: List<DrawItem<BaseDrawData>>,
    val newList: List<DrawItem<BaseDrawData>>
) : DiffUtil.Callback() {

    /**
     * old list size
     */
    override fun getOldListSize(): Int = oldList.size

    /**
     * new list size
     */
    override fun getNewListSize() = newList.size

    /**
     * are contents equal
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition] == newList[newItemPosition]
    }

    /**
     * are items equal
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        // Only the two ids decide identity, so the same entry with a new state is matched to
        // itself and then handed to areContentsTheSame.
        return oldItem.categoryId == newItem.categoryId && oldItem.itemId == newItem.itemId
    }
}
