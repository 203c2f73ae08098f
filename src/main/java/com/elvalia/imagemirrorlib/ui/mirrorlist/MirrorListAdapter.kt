/*
 * RecyclerView adapter that renders MirrorPreviewItemViewState rows through data binding and
 * reports taps. The owner fills items and triggers the notify calls itself. onBindViewHolder
 * pushes a row's state into its binding. Each holder's click handler reads that bound state back
 * and passes it to the listener the adapter held when the holder was created.
 */
package com.elvalia.imagemirrorlib.ui.mirrorlist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.mirror.MirrorItemBindingBase
import com.elvalia.imagemirrorlib.R

/**
 * Nullable callback type; a null value means taps are ignored.
 */
typealias MirrorItemListener = ((item: MirrorPreviewItemViewState) -> Unit)?

class MirrorListAdapter : RecyclerView.Adapter<MirrorListAdapter.MirrorPreviewViewHolder>() {

    /**
     * Target list items.
     */
    val items = ArrayList<MirrorPreviewItemViewState>()

    /**
     * When an item is selected from UI.
     */
    var itemSelectedListener: MirrorItemListener = null

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: MirrorPreviewViewHolder, position: Int) {
        val item = items[position]
        holder.binding.setMirrorListItem(item)
        // Applies the new item to the row's views right away instead of waiting for the next
        // frame.
        holder.binding.executePendingBindings()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MirrorPreviewViewHolder {
        // The listener is read once for each holder here, so setting itemSelectedListener later
        // does not reach holders that already exist.
        return MirrorPreviewViewHolder(
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.item_mirror_preview,
                parent,
                false,
                null
            ),
            itemSelectedListener
        )
    }

    class MirrorPreviewViewHolder(
        val binding: MirrorItemBindingBase,
        private val itemListener: MirrorItemListener
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * A tap reports whatever item is bound to the row at that moment; if none is bound yet,
         * the click does nothing.
         */
        init {
            binding.root.setOnClickListener {
                itemListener?.invoke(
                    binding.mirrorListItem
                        ?: return@setOnClickListener
                )
            }
        }
    }
}
