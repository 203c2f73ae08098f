/*
 * Shows sketch mode entries in a RecyclerView, binding each SketchModeItemViewState into a
 * SketchModeViewHolder. The layout that owns this adapter fills the public items list and calls
 * notifyDataSetChanged. Click listeners are read only when a holder is created.
 */
package com.elvalia.imagesketchlib.sketchmodelayout

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ext.inflate
import app.ui.binding2.SketchModeBinding
import com.elvalia.imagesketchlib.SketchResourceIds

internal class SketchModeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items = ArrayList<SketchModeItemViewState>()
    var onItemClickListener: ((SketchModeItemViewState) -> Unit)? = null
    var onSelectedItemClickListener: ((SketchModeItemViewState) -> Unit)? = null

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SketchModeViewHolder) {
            val item = items[position]
            holder.binding.setModeItem(item)
            holder.binding.executePendingBindings()
        } else {
            // onCreateViewHolder only builds SketchModeViewHolder, so any other holder type is
            // rejected here.
            throw(IllegalStateException("View holder type not found $holder"))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = parent.inflate<SketchModeBinding>(SketchResourceIds.item_sketch_mode)
        // The listeners are passed by value, so assigning new ones later does not reach holders
        // that already exist.
        return SketchModeViewHolder(binding, onItemClickListener, onSelectedItemClickListener)
    }
}
