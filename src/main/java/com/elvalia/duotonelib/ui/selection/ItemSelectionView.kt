/*
 * A LinearLayout that inflates layout_item_selection, attaches an ItemSelectionAdapter to its
 * recycler view and passes each item click to every function in itemClickedListeners. The
 * adapter's one listener reads that list at click time, so listeners added later still receive
 * clicks.
 */
package com.elvalia.duotonelib.ui.selection

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.SimpleItemAnimator
import app.databinding.ui.RecyclerBinding
import com.elvalia.duotonelib.R

internal class ItemSelectionView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val binding = DataBindingUtil.inflate<RecyclerBinding>(
        LayoutInflater.from(context),
        R.layout.layout_item_selection,
        this,
        true
    )

    val itemClickedListeners = arrayListOf<(position: Int, itemViewState: ItemViewState) -> Unit>()

    val itemSelectionAdapter = ItemSelectionAdapter().apply {
        itemClickedListener = { position, itemViewState ->
            for (listener in itemClickedListeners) {
                listener(
                    position, itemViewState
                )
            }
        }
    }

    /**
     * Property initializers run first, so binding and the adapter already exist here. Change
     * animations are turned off so that item updates redraw in place; the cast throws if the
     * animator is not a SimpleItemAnimator.
     */
    init {
        binding.recyclerView.adapter = itemSelectionAdapter
        (binding.recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
    }
}
