/*
 * Shows paged media in a three-column grid built in code: submitData feeds PagingData to a
 * PagingDataAdapter whose cells load thumbnails with Glide and show a corner badge on picked
 * items. A tap goes from the cell's stored item to the listener set by setOnItemSelectedListener,
 * and taps are ignored until one is set. DIFF matches items by media id, so a selection change
 * rebinds a cell in place.
 */
package com.elvalia.gallerylib.ui.view.gallery

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.paging.PagingData
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.gallery3.MediaListItemViewState
import com.bumptech.glide.Glide
import com.elvalia.gallerylib.R

/**
 * The gallery's media grid: one cell per listed media with its selection badge; a tap on a cell
 * goes to the item-selected listener.
 */
class MediaListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private var onItemSelected: ((MediaListItemViewState) -> Unit)? = null

    /**
     * The adapter reads the nullable field at tap time instead of capturing a listener, so a
     * listener set later still receives taps.
     */
    private val adapter = MediaCellAdapter { item -> onItemSelected?.invoke(item) }

    val recyclerView = RecyclerView(context).apply {
        layoutManager = GridLayoutManager(context, 3)
        adapter = this@MediaListView.adapter
    }

    init {
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setOnItemSelectedListener(listener: (MediaListItemViewState) -> Unit) {
        onItemSelected = listener
    }

    /**
     * Suspends while the adapter collects this pagingData, so callers run it from a coroutine.
     */
    suspend fun submitData(pagingData: PagingData<MediaListItemViewState>) {
        adapter.submitData(pagingData)
    }

    private class MediaCellAdapter(
        private val onClick: (MediaListItemViewState) -> Unit
    ) : PagingDataAdapter<MediaListItemViewState, MediaCellAdapter.CellHolder>(DIFF) {

        class CellHolder(val root: FrameLayout, val image: ImageView, val badge: TextView) :
            RecyclerView.ViewHolder(root) {
            var item: MediaListItemViewState? = null
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CellHolder {
            // Cells are square and a third of the screen width to match the three columns; for
            // example, a 1080 px wide screen gives 360 px rows.
            val size = parent.resources.displayMetrics.widthPixels / 3
            val root = FrameLayout(parent.context)
            root.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size)
            val image = ImageView(parent.context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
            val badge = TextView(parent.context)
            root.addView(image, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            root.addView(badge, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END or Gravity.TOP))
            val holder = CellHolder(root, image, badge)
            // The click reads holder.item when tapped, so a recycled holder reports its current
            // item and a placeholder cell ignores the tap.
            root.setOnClickListener { holder.item?.let(onClick) }
            return holder
        }

        override fun onBindViewHolder(holder: CellHolder, position: Int) {
            val item = getItem(position)
            holder.item = item
            // A null item is a placeholder while paging loads; the holder keeps whatever image and
            // badge it showed before.
            if (item == null) return
            // Thumbnails decode at 300 by 300 whatever the cell size is.
            Glide.with(holder.image).load(item.mediaItem.media.uri).override(300, 300).centerCrop()
                .placeholder(R.drawable.gallerylib_media_cell_placeholder).into(holder.image)
            // With duplicates allowed the badge counts the picks, otherwise it shows the pick order.
            if (item.addedCount > 0) {
                holder.badge.visibility = View.VISIBLE
                // Example: without duplicates, the third pick has addedIndex 2 and shows 3; with
                // duplicates, an item picked twice shows 2.
                holder.badge.text =
                    if (item.allowDuplicatedSelection) item.addedCount.toString() else (item.addedIndex + 1).toString()
            } else {
                holder.badge.visibility = View.GONE
                holder.badge.text = ""
            }
        }

        companion object {
            val DIFF = object : DiffUtil.ItemCallback<MediaListItemViewState>() {
                // Identity is the media id, so an item whose selection changed counts as the same
                // cell with new contents.
                override fun areItemsTheSame(oldItem: MediaListItemViewState, newItem: MediaListItemViewState) =
                    oldItem.mediaItem.media.mediaId == newItem.mediaItem.media.mediaId

                // Compares with the view state's equals, so the cell rebinds only when that equals
                // reports a difference.
                override fun areContentsTheSame(oldItem: MediaListItemViewState, newItem: MediaListItemViewState) =
                    oldItem == newItem
            }
        }
    }
}
