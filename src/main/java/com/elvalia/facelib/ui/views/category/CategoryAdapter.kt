/*
 * Feeds CategoryItem rows to a RecyclerView. refresh replaces the whole list and redraws every
 * row, and each holder is created with whatever click listener is set at that moment.
 */
package com.elvalia.facelib.ui.views.category

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class CategoryAdapter : RecyclerView.Adapter<CategoryViewHolder>() {

    private var onItemClickListener: ((id: String) -> Unit)? = null
    private val items: ArrayList<CategoryItem> = arrayListOf()

    fun refresh(items: List<CategoryItem>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: ((id: String) -> Unit)) {
        onItemClickListener = listener
    }

    override fun getItemCount(): Int = items.size

    /**
     * The listener is captured when the holder is created, so setOnItemClickListener must run
     * before the first rows are laid out; a later call reaches only holders created afterwards.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        return CategoryViewHolder.create(parent, onItemClickListener)
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        holder.bind(items[position])
    }
}
