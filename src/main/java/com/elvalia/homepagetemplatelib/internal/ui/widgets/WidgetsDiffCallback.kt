/*
 * Compares two widget lists for DiffUtil. Entries count as the same widget when their widgetId
 * values match, and as unchanged when data-class equality over id, enabled and state holds.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets

import androidx.recyclerview.widget.DiffUtil

internal class WidgetsDiffCallback(
    private val oldList: List<WidgetItem>,
    private val newList: List<WidgetItem>
) :
    DiffUtil.Callback() {

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition] == newList[newItemPosition]
    }

    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldTool = oldList[oldItemPosition]
        val newTool = newList[newItemPosition]
        // Matching by id alone means a widget whose state changed is reported as a change rather
        // than as a removal plus an insertion.
        return oldTool.widgetId == newTool.widgetId
    }
}
