/*
 * Compares two lists of horizontal square items for DiffUtil. Rows count as the same item when
 * their ids match, and a matching row is redrawn only when the old item is not equal to the new
 * one.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontalsquare.adapter

import androidx.recyclerview.widget.DiffUtil

import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontalsquare.HorizontalSquareState

/**
 * Used to diff horizontal square items.
 */
internal class HorizontalSquareDiffCallback(
    oldItemList: ArrayList<HorizontalSquareState.HorizontalSquareItem>,
    newItemList: List<HorizontalSquareState.HorizontalSquareItem>,
) : DiffUtil.Callback() {

    private val oldItems = oldItemList
    private val newItems = newItemList

    override fun getOldListSize(): Int {
        return oldItems.size
    }

    override fun getNewListSize(): Int {
        return newItems.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldItems[oldItemPosition]
        val newItem = newItems[newItemPosition]
        // Identity rests on id alone, whatever the item's kind.
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldItems[oldItemPosition] == newItems[newItemPosition]
    }
}
