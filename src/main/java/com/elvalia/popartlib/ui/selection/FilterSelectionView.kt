/*
 * Inflates the filter selection layout into itself and attaches a FilterItemAdapter to its
 * RecyclerView. Each item click from the adapter is fanned out to every listener in
 * itemClickListeners. Change animations are turned off on the list.
 */
package com.elvalia.popartlib.ui.selection

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.SimpleItemAnimator
import app.filter.binding.MaskListBinding
import com.elvalia.popartlib.R

class FilterSelectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    val maskBinding: MaskListBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context),
        R.layout.layout_filter_selection,
        this,
        true
    )

    /**
     * Listeners are called in insertion order; add to this list to hear item clicks.
     */
    val itemClickListeners = arrayListOf<(Int, FilterItemViewState) -> Unit>()

    val adapter = FilterItemAdapter()

    init {
        maskBinding.maskRecyclerView.adapter = adapter

        // Set here before any holder is created, because the adapter passes it to holders only at
        // creation.
        adapter.itemClickListener = { index: Int, state: FilterItemViewState ->
            notifyItemClicked(index, state)
        }

        (maskBinding.maskRecyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
    }

    private fun notifyItemClicked(index: Int, state: FilterItemViewState) {
        itemClickListeners.forEach { it.invoke(index, state) }
    }
}
