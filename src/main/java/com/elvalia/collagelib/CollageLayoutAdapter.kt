/*
 * Shows the collage layout icons in a RecyclerView and keeps one row highlighted. A click
 * un-highlights the old row, asks the owning fragment's collage view to switch layout, and then
 * highlights the clicked row. The adapter keeps the selected position and uses it in both binding
 * and clicking. This means rows that are recycled or off screen get the right colour when they are
 * bound again. The RecyclerView is captured on attach and must be set before any click is handled.
 */
package com.elvalia.collagelib

import app.patterns.BaseRecyclerAdapter
import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView

@SuppressLint("InflateParams")
class CollageLayoutAdapter(var iconResIds: IntArray, listener: CollageItemListenerImpl, val defaultBackgroundColor: Int, val selectedBackgroundColor: Int) : BaseRecyclerAdapter(), View.OnClickListener {

    val listener: CollageItemListener = listener

    lateinit var recyclerView: RecyclerView

    val centerCrop: Boolean = false
    val selectable = true
    /**
     * Starts at 0, so the first icon is highlighted before any click; reset() sets -1 so that no
     * row matches.
     */
    var selectedPosition = 0

    override fun reset() {
        selectedPosition = -1
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.recycler_view_item, null)
        val holder = CollageItemViewHolder(view, centerCrop)
        view.setOnClickListener(this)
        return holder
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // Fills the lateinit field that onClick uses to map a clicked view back to its position.
        this.recyclerView = recyclerView
    }

    override fun getItemCount(): Int {
        return iconResIds.size
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val collageItemViewHolder = viewHolder as CollageItemViewHolder?
        val iconResId = iconResIds[position]
        collageItemViewHolder!!.imageView.setImageResource(iconResId)

        if (selectedPosition == position) {
            collageItemViewHolder.itemView.setBackgroundColor(selectedBackgroundColor)
        } else {
            collageItemViewHolder.itemView.setBackgroundColor(defaultBackgroundColor)
        }
    }

    override fun onClick(view: View) {
        val position = recyclerView.getChildAdapterPosition(view)
        // Returns null when the previously selected row is off screen. In that case its colour is
        // fixed later, when onBindViewHolder compares positions.
        val collageItemViewHolder = recyclerView.findViewHolderForLayoutPosition(selectedPosition)

        if (collageItemViewHolder != null) {
            collageItemViewHolder.itemView.setBackgroundColor(defaultBackgroundColor)
        }

        // With centerCrop fixed at false, the layout is chosen by adapter position. The other
        // branch would pass the icon resource id instead.
        if (centerCrop) {
            val iconResId = iconResIds[position]
            // The listener must be a CollageItemListenerImpl whose owner is a CollageFragment, or
            // the cast throws.
            val fragment = (listener as CollageItemListenerImpl).owner as CollageFragment
            fragment.collageView?.selectCollageLayout(iconResId)
        } else {
            val fragment = (listener as CollageItemListenerImpl).owner as CollageFragment
            fragment.collageView?.selectCollageLayout(position)
        }

        if (selectable) {
            // Stored before the next click, so that the click can find and clear this row.
            selectedPosition = position
            view.setBackgroundColor(selectedBackgroundColor)
        }
    }

    interface CollageItemListener

    class CollageItemViewHolder(v: View, centerCrop: Boolean) : RecyclerView.ViewHolder(v) {
        val imageView: ImageView = v.findViewById(R.id.image_view_collage_icon)

        init {
            if (centerCrop) {
                imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            }
        }
    }
}
