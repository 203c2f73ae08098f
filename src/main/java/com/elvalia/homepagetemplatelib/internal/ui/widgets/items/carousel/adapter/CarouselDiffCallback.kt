/*
 * Compares two carousel item lists for DiffUtil: matching ids decide whether two positions hold
 * the same item, and full equality decides whether that item's content changed.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.adapter

import androidx.recyclerview.widget.DiffUtil
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.CarouselState

internal class CarouselDiffCallback(
    oldItemList: ArrayList<CarouselState.CarouselItem>,
    newItemList: List<CarouselState.CarouselItem>
) : DiffUtil.Callback() {

    /**
     * Refers to the passed list itself, not a copy, so any edit to that list before the diff is
     * computed changes what gets compared.
     */
    val oldItems: List<CarouselState.CarouselItem> = oldItemList

    val newItems: List<CarouselState.CarouselItem> = newItemList

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldItems[oldItemPosition] == newItems[newItemPosition]
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldItems[oldItemPosition]
        val newItem = newItems[newItemPosition]

        return oldItem.id == newItem.id
    }

    override fun getNewListSize(): Int {
        return newItems.size
    }

    override fun getOldListSize(): Int {
        return oldItems.size
    }
}
