package com.elvalia.imageposterlib.ui.selection

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.SimpleItemAnimator
import app.binding.poster.PosterListBaseBinding
import com.elvalia.imageposterlib.R

/**
 * List view for poster items that forwards each item click to every registered listener.
 */
class ItemSelectionView @JvmOverloads constructor(
    context: Context,
    set: AttributeSet? = null,
    defStyle: Int = 0,
) : LinearLayout(context, set, defStyle) {

    /**
     * poster list binding class.
     */
    val binding = DataBindingUtil.inflate<PosterListBaseBinding>(
        LayoutInflater.from(context),
        R.layout.poster_layout_item_selection,
        this,
        true
    )

    /**
     * add item clicked listeners.
     */
    val itemClickedListeners = arrayListOf<(Int, ItemViewState) -> Unit>()

    /**
     * binding.recyclerView item adapter.
     */
    val adapter = ItemSelectionAdapter().apply {

        //item clicked listener
        itemClickedListener = this@ItemSelectionView::notifyItemClicked
    }

    /**
     * bind item adapter and disable change animations.
     */
    init {
        // This cast assumes the RecyclerView keeps a SimpleItemAnimator. Turning off change
        // animations stops a crossfade when a row is rebound, such as when its selection flips.
        binding.recyclerView.adapter = adapter
        (binding.recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    }

    /**
     * forward the clicked item to all item clicked listeners.
     */
    private fun notifyItemClicked(position: Int, itemViewState: ItemViewState) {
        // Listeners run in the order they were added. Adding one during dispatch throws
        // ConcurrentModificationException.
        itemClickedListeners.forEach { itemClickedListener ->
            itemClickedListener(position, itemViewState)
        }
    }

}
