/*
 * Compares an old and a new list of horizontal items for DiffUtil, so a RecyclerView adapter
 * updates only the rows that changed: two entries count as the same item when their ids match, and
 * as unchanged when they are also equal.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontals.adapter

import androidx.recyclerview.widget.DiffUtil
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontals.HorizontalState

internal class HorizontalItemDiffCallback(
    private val oldItemList: ArrayList<HorizontalState.HorizontalItem>,
    private val newItemList: List<HorizontalState.HorizontalItem>
) : DiffUtil.Callback() {

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {

        val oldItem = oldItemList[oldItemPosition]
        val newItem = newItemList[newItemPosition]

        return oldItem.id == newItem.id
    }

    override fun getOldListSize() = oldItemList.size

    override fun getNewListSize() = newItemList.size

    /**
     * DiffUtil calls this only for pairs that areItemsTheSame matched, so returning false here
     * marks a row with the same id as changed, rather than removed and re-inserted.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldItemList[oldItemPosition] == newItemList[newItemPosition]
    }
}
