/*
 * Shows the background choices in a RecyclerView, filling each row from a mutable list through
 * data binding. A tap on a row's image is sent to onItemClick with that row's bound state and the
 * tapped view. The listener is captured when a holder is created, so set onItemClick before the
 * list is first laid out; a later change does not reach rows that already exist.
 */
package com.elvalia.imagefitlib.bottomcontroller.background.backgroundselection

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.imagefitlib.R
import app.imagefit.databinding.BackgroundSelectionBinding

internal class BackgroundListAdapter : RecyclerView.Adapter<BackgroundListAdapter.BackgroundViewHolder>() {

    /**
     * Callers edit this list directly, and the adapter sends no change notifications itself, so
     * whoever changes it must call the notify methods.
     */
    val backgroundItems = arrayListOf<BackgroundListItemViewState>()
    var onItemClick: ((BackgroundListItemViewState, View) -> Unit)? = null

    override fun getItemCount(): Int = backgroundItems.size

    override fun onBindViewHolder(holder: BackgroundViewHolder, position: Int) {
        val backgroundItem = backgroundItems[position]
        holder.binding.setBackgroundSelection(backgroundItem)
        // Applies the new item at once, so a recycled row does not show the previous item's data
        // for a frame.
        holder.binding.executePendingBindings()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BackgroundViewHolder {
        return BackgroundViewHolder(
            itemClickListener = onItemClick,
            binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.item_background_selection,
                parent,
                false
            )
        )
    }

    class BackgroundViewHolder(
        val binding: BackgroundSelectionBinding,
        private val itemClickListener: ((BackgroundListItemViewState, View) -> Unit)?
    ) :
            RecyclerView.ViewHolder(binding.root) {

        init {
            binding.imageView.setOnClickListener {
                // Reports the item most recently bound to this holder, which follows the row as it
                // is recycled.
                itemClickListener?.invoke(binding.mBackgroundSelection!!, it)
            }
        }
    }
}
