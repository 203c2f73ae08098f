/*
 * Gives the load-more scroll logic its gallery widget; the layout manager must be a non-null
 * LinearLayoutManager, or construction throws.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.gallery

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

internal class GalleryScrollListener(
    val widget: GalleryWidgetView,
    layoutManager: RecyclerView.LayoutManager?
) : LoadMoreScrollListener(
    layoutManager as LinearLayoutManager
)
