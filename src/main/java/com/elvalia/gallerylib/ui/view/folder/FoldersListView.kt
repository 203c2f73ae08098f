/*
 * Wraps a vertical RecyclerView in a FrameLayout. setViewState replaces the adapter's items as a
 * whole and shows or hides the list, and setOnItemSelectedListener hands row taps to the adapter's
 * click listener.
 */
package com.elvalia.gallerylib.ui.view.folder

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.color.FoldersListAdapter
import app.color.FoldersListItemViewState
import app.color.FoldersListViewState

/**
 * The gallery's folder list: the folders' rows, shown while the list is open.
 */
class FoldersListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val adapter = FoldersListAdapter()

    val recyclerView = RecyclerView(context).apply {
        layoutManager = LinearLayoutManager(context)
        adapter = this@FoldersListView.adapter
        // The list stays hidden until a view state with isShowing set arrives.
        visibility = GONE
    }

    init {
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setOnItemSelectedListener(listener: (FoldersListItemViewState) -> Unit) {
        adapter.itemClickListener = listener
    }

    fun setViewState(state: FoldersListViewState) {
        adapter.items.clear()
        adapter.items.addAll(state.items)
        // Every row is redrawn on each state, because items are replaced rather than diffed.
        adapter.notifyDataSetChanged()
        recyclerView.visibility = if (state.isShowing) VISIBLE else GONE
    }
}
