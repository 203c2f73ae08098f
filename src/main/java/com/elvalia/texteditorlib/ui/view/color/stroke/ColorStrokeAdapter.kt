/*
 * Feeds stroke options to a RecyclerView: the owner fills itemStates and calls
 * notifyDataSetChanged, each row shows its item through data binding, and a row tap passes the
 * bound item and its adapter position to itemClickListener. Each holder captures the listener when
 * it is created, so the listener must be set before the first rows are made.
 */
package com.elvalia.texteditorlib.ui.view.color.stroke

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.texteditor.databinding.StrokeColorBaseBinding
import app.ext.inflate
import com.elvalia.texteditorlib.R

class ColorStrokeAdapter : RecyclerView.Adapter<ColorStrokeAdapter.ColorStrokeViewHolder>() {

    class ColorStrokeViewHolder(
        val binding: StrokeColorBaseBinding,
        private val itemClickListener: ((ColorStrokeItemViewState, Int) -> Unit)?
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.setOnClickListener {
                // Taps on a row with no bound item are ignored, and the position is read at tap
                // time.
                itemClickListener?.invoke(
                    binding.strokeColorItem ?: return@setOnClickListener,
                    adapterPosition
                )
            }
        }

    }

    val itemStates = arrayListOf<ColorStrokeItemViewState>()

    var itemClickListener: ((ColorStrokeItemViewState, Int) -> Unit)? = null

    /**
     * The var above already compiles to a Java setter with this name and signature, so this
     * function needs a different JVM name.
     */
    @JvmName("applyItemClickListener")
    fun setItemClickListener(itemClickListener: (ColorStrokeItemViewState, Int) -> Unit) {
        this.itemClickListener = itemClickListener
    }

    override fun getItemCount() = itemStates.size

    override fun onBindViewHolder(
        holder: ColorStrokeViewHolder,
        position: Int
    ) {
        val colorAlphaItem = itemStates[position]
        // The setter, not the binding's public field: only it marks the row for the binding pass.
        holder.binding.setStrokeColorItem(colorAlphaItem)
        holder.binding.executePendingBindings()

    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ColorStrokeViewHolder {
        return ColorStrokeViewHolder(parent.inflate(R.layout.item_color_stroke_selection), itemClickListener)
    }
}
