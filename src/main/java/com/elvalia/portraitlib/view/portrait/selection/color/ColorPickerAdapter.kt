/*
 * Shows color picker item states in a RecyclerView, binds each one to an inflated data-binding
 * row, and passes taps to a listener. setItems replaces the whole backing list and redraws every
 * row. Each holder reads its bound view state when tapped, so the listener gets whatever item was
 * last bound to that row.
 */
package com.elvalia.portraitlib.view.portrait.selection.color

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ext.inflate
import app.portrait.ColorBaseBinding
import com.elvalia.portraitlib.R

class ColorPickerAdapter : RecyclerView.Adapter<ColorPickerAdapter.ColorPickerViewHolder>() {

    private val items = ArrayList<ColorPickerItemViewState>()

    /**
     * Read only in onCreateViewHolder and copied into each holder, so holders created before a new
     * value is assigned keep the old listener.
     */
    var onItemClickListener : ((ColorPickerItemViewState) -> Unit)? = null

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(itemViewStateList: List<ColorPickerItemViewState>) {
        items.clear()
        items.addAll(itemViewStateList)
        // No per-item diff is done, so every visible row is rebound even when one flag changed.
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ColorPickerViewHolder, position: Int) {
        val itemViewState = items[position]
        holder.binding.viewState = itemViewState
        // Applies the binding now instead of on the next frame, so a recycled row never briefly
        // shows its previous item.
        holder.binding.executePendingBindings()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ColorPickerViewHolder(parent.inflate(R.layout.item_portrait_color_picker), onItemClickListener)

    class ColorPickerViewHolder(val binding : ColorBaseBinding, private val onClickListener : ((ColorPickerItemViewState) -> Unit)?) : RecyclerView.ViewHolder(binding.root){

        init {
            binding.root.setOnClickListener {
                // Before the first bind viewState is null and the tap is ignored.
                binding.viewState?.let { viewState ->
                    onClickListener?.invoke(viewState)

                }
            }
        }
    }
}
