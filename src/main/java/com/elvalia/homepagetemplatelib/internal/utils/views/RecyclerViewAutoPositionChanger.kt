package com.elvalia.homepagetemplatelib.internal.utils.views

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Scrolls to the item after the last visible one, wrapping around to the first.
 * Require linear layout manager
 */
internal fun scrollToNextItem(recyclerView: RecyclerView) {
    // Throws if the layout manager is not a LinearLayoutManager. With nothing visible this is -1,
    // so the else branch scrolls to 0.
    val currentItemVisibleIndex = (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
    // Throws if no adapter is set.
    val itemCount = recyclerView.adapter!!.itemCount
    // With zero or one item there is nothing to cycle to.
    if (itemCount > 1) {
        if (currentItemVisibleIndex == itemCount - 1) {
            recyclerView.scrollToPosition(0)
        } else {
            recyclerView.scrollToPosition(currentItemVisibleIndex + 1)
        }
    }
}
