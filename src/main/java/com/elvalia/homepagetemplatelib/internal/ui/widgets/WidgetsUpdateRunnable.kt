/*
 * Applies a new widget list to a WidgetsView's adapter. It diffs the list against the adapter's
 * current items, dispatches the resulting notifications, and then replaces the items in place.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets

import androidx.recyclerview.widget.DiffUtil

internal class WidgetsUpdateRunnable(
    private val widgetsView: WidgetsView,
    private val widgets: List<WidgetItem>
) : Runnable {

    override fun run() {
        val adapter = widgetsView.adapter
        val oldList = adapter.items

        val diffResult = DiffUtil.calculateDiff(
            WidgetsDiffCallback(
                oldList = oldList,
                newList = widgets
            )
        )
        diffResult.dispatchUpdatesTo(adapter)

        // Clearing must come after calculateDiff, because oldList is the same list object as
        // adapter.items and the diff reads it.
        oldList.clear()
        oldList.addAll(widgets)
    }
}
