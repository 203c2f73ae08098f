/*
 * Tells DiffUtil how two tool lists differ: items are the same when their ids match, and unchanged
 * when they are equal. Both lists are held by reference, so neither may change while the diff is
 * being calculated.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.tools.adapter

import androidx.recyclerview.widget.DiffUtil
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.tools.ToolsState

internal class ToolsDiffCallback(
    private val oldItemList: ArrayList<ToolsState.Item>,
    private val newItemList: List<ToolsState.Item>
) : DiffUtil.Callback() {

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldItemList[oldItemPosition].id == newItemList[newItemPosition].id
    }

    override fun getNewListSize(): Int {
        return newItemList.size
    }

    override fun getOldListSize(): Int {
        return oldItemList.size
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldItemList[oldItemPosition] == newItemList[newItemPosition]
    }
}
