/*
 * Shows a mixed list of color swatches and background items in a RecyclerView, choosing one of two
 * row layouts per item from its runtime type. getItemViewType maps each item to code 0 or 1.
 * onCreateViewHolder builds the holder for that code and hands it the selection callback.
 * onBindViewHolder casts the item at that position back to its type and binds it. Items of any
 * other type throw.
 */
package com.elvalia.imagesketchlib.editview

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding2.SketchBrushBinding
import app.ui.binding2.SketchColorItemBinding
import com.elvalia.imagesketchlib.SketchResourceIds
import com.elvalia.imagesketchlib.background.ColorItemViewHolder
import com.elvalia.imagesketchlib.colorview.SketchColorItemViewState
import com.squareup.picasso.Picasso
import app.ext.inflate
import sketch.palette.SelectableItem
import sketch.palette.SketchBackgroundItemViewState

class SketchItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This mutable list backs every adapter method, and the RecyclerView shows changes to it only
     * after the caller notifies the adapter.
     */
    val items = ArrayList<SelectableItem>()

    var onItemSelected: ((SelectableItem) -> Unit)? = null

    /**
     * These codes must match the cases in onCreateViewHolder: 0 for a color item and 1 for a
     * background item.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is SketchColorItemViewState -> {
                0
            }
            is SketchBackgroundItemViewState -> {
                1
            }
            else -> {
                throw IllegalStateException("View type not found ${items[position]}")
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> SketchColorViewHolder(
                parent.inflate<SketchColorItemBinding>(SketchResourceIds.item_sketch_color),
                onItemSelected ?: {}
            )
            1 -> ColorItemViewHolder(
                parent.inflate<SketchBrushBinding>(SketchResourceIds.item_sketch_background),
                onItemSelected ?: {}
            )
            else -> {
                throw IllegalStateException("View type not found $viewType")
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        when (holder) {
            is SketchColorViewHolder -> {
                val sketchColorItemViewState = items[position] as SketchColorItemViewState
                holder.binding.setColorState(sketchColorItemViewState)
                // This applies the binding now rather than on the next frame, so a recycled row
                // does not briefly show its previous item.
                holder.binding.executePendingBindings()
            }
            is ColorItemViewHolder -> {
                val sketchBackgroundViewState = items[position] as SketchBackgroundItemViewState
                holder.binding.setItem(sketchBackgroundViewState)
                // Picasso loads the item's icon URL into rightIcon asynchronously, so the image
                // may appear after the row is bound.
                Picasso.get().load(sketchBackgroundViewState.iconUrl).into(holder.binding.rightIcon)
                holder.binding.executePendingBindings()
            }
            else -> {
                throw IllegalStateException("View holder type not found $holder")
            }
        }
    }
}
