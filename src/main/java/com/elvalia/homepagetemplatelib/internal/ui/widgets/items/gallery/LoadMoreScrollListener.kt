/*
 * Each scroll event reads list positions from the linear layout manager and checks the state of
 * the gallery widget. It then asks that widget for the next page through the widget's action
 * listener.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.gallery

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.homepagetemplatelib.internal.ui.widgets.StoragePermissionEvent

/**
 * Asks the gallery widget for more items once the end of the list is reached,
 * unless a page is already loading or there are no more pages.
 */
internal abstract class LoadMoreScrollListener(
    val layoutManager: LinearLayoutManager
) : RecyclerView.OnScrollListener() {

    final override fun onScrolled(
        recyclerView: RecyclerView,
        dx: Int,
        dy: Int
    ) {
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        val totalItemCount = layoutManager.itemCount
        val visibleItemCount = layoutManager.childCount

        // Skips events that arrive while the RecyclerView is still laying out.
        if (recyclerView.isComputingLayout) {
            return
        }

        // Works only when the instance is a GalleryScrollListener, since the widget is reached
        // through this cast.
        val widget = (this as GalleryScrollListener).widget
        val widgetState = widget.currentWidget?.state
        if (widgetState is GalleryState.LoadingState) {
            return
        }
        // A widget that has no state yet counts as having a next page.
        val hasNextPage = widgetState?.hasNextPage ?: true
        // Example: first visible 10 with 5 children and 15 items gives 15 >= 15, so true; an empty
        // list reports first position -1, and -1 + 0 >= 0 is false.
        val isLastItemVisible = firstVisibleItemPosition + visibleItemCount >= totalItemCount
        val isTotalItemCountValid = visibleItemCount >= 0

        if (hasNextPage && isLastItemVisible && isTotalItemCountValid) {
            // Fires on every scroll event while these hold; only the LoadingState check above
            // stops repeat requests.
            widget.actionListener?.invoke(StoragePermissionEvent.StoragePermissionOutcome.Idle)
        }
    }
}
