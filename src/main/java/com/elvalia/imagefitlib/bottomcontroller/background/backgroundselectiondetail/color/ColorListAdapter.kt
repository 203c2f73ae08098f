/*
 * Shows color swatches in a RecyclerView and reports taps back to its owner. The owner pushes a
 * whole list through updateColorList, which copies the items into the adapter's own list and
 * rebinds every row. Each row gets its item through data binding, and a tap on its preview hands
 * that bound item to onColorClickListener.
 */
package com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.color

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.imagefitlib.R
import app.imagefit.databinding.ColorDetailBinding

/**
 * Adapter for the color list.
 */
internal class ColorListAdapter : RecyclerView.Adapter<ColorListAdapter.ColorViewHolder>() {

    private val colorList = arrayListOf<ColorListItemViewState>()

    /**
     * Read when each holder is created, so it must be set before the RecyclerView creates rows;
     * holders made earlier keep the old value.
     */
    var onColorClickListener: ((ColorListItemViewState) -> Unit)? = null

    override fun getItemCount(): Int {
        return colorList.size
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateColorList(colors: ArrayList<ColorListItemViewState>) {
        // Only the list is copied; the items are shared with the caller, so isSelected changes the
        // caller makes show up on the next bind.
        colorList.clear()
        colorList.addAll(colors)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorViewHolder {
        return ColorViewHolder(
            binding = DataBindingUtil.inflate<ColorDetailBinding>(
                LayoutInflater.from(parent.context),
                R.layout.item_color_selection,
                parent,
                false,
                null
            ),
            onItemClickListener = onColorClickListener
        )
    }

    override fun onBindViewHolder(holder: ColorViewHolder, position: Int) {
        holder.binding.apply {
            setColorItem(colorList[position])
            executePendingBindings()
        }
    }

    class ColorViewHolder(
        val binding: ColorDetailBinding,
        val onItemClickListener: ((ColorListItemViewState) -> Unit)?
    ) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.colorPreview.setOnClickListener {
                // The item is read back from the binding, so a tap reports whatever
                // onBindViewHolder last set for this row.
                onItemClickListener?.invoke(
                    binding.mColorItem!!
                )
            }
        }
    }
}
