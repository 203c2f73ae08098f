package com.elvalia.gallerylib.ui.view.selectedlist

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.gallery.selected.SelectedMediaAdapter
import app.gallery.selected.SelectedMediaDiffCallback
import com.elvalia.gallerylib.R

/**
 * The multiple selection strip: the count against the maximum, one thumbnail per pick (its remove
 * button drops it) followed by a placeholder for each pick still needed to reach the minimum, and
 * the button that applies the selection.
 */
class SelectedMediaListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val adapter = SelectedMediaAdapter()

    val countText = TextView(context)
    val recyclerView = RecyclerView(context).apply {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        adapter = this@SelectedMediaListView.adapter
    }
    val applyButton = Button(context).apply { setText(R.string.gallerylib_apply) }

    init {
        orientation = VERTICAL
        addView(countText)
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, resources.getDimensionPixelSize(R.dimen.gallerylib_selected_item_size)))
        addView(applyButton)
    }

    /** Set before the first state arrives: the adapter's holders keep the listener they are made with. */
    fun setOnItemRemoveClicked(listener: (SelectedMediaItemViewState) -> Unit) {
        adapter.onRemoveListener = listener
    }

    fun setOnApplyMultiSelectionListener(listener: () -> Unit) {
        applyButton.setOnClickListener { listener() }
    }

    fun setViewState(state: SelectedMediaListViewState) {
        countText.text = "${state.selectedItems.size}/${state.maxSelectionCount}"
        val items = ArrayList<SelectedMediaItemViewState>(state.selectedItems)
        for (index in state.selectedItems.size until state.minSelectionCount) {
            items.add(SelectedMediaItemViewState.placeholder(index))
        }
        val diff = DiffUtil.calculateDiff(SelectedMediaDiffCallback(adapter.items, items))
        adapter.items.clear()
        adapter.items.addAll(items)
        diff.dispatchUpdatesTo(adapter)
    }
}
