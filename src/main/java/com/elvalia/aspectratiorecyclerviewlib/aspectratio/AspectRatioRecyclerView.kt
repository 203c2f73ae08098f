/*
 * Shows the aspect ratios as a horizontal row of text items and reports taps. Each enum value gets
 * one view state when the view is built. shownItems is a filtered view of that list, and the
 * adapter binds from it. Selection is kept on the shared view states, so it survives hiding and
 * showing. Every change rebinds the whole list.
 */
package com.elvalia.aspectratiorecyclerviewlib.aspectratio

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import aspectratio.AspectRatioItem
import com.elvalia.aspectratiorecyclerviewlib.R
import com.elvalia.aspectratiorecyclerviewlib.aspectratio.model.AspectRatio

/**
 * A horizontal list of the aspect ratios; a tap selects one and tells the listener.
 */
class AspectRatioRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * One state per enum value, in declaration order, all unselected at first.
     */
    private val items = AspectRatio.values().map { AspectRatioItemViewState(createItem(it), false) }
    private var shownItems = items
    private var itemSelectedListener: ((AspectRatioItemViewState) -> Unit)? = null
    private val ratioAdapter = RatioAdapter()

    init {
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        adapter = ratioAdapter
    }

    fun setItemSelectedListener(listener: (AspectRatioItemViewState) -> Unit) {
        itemSelectedListener = listener
    }

    /** Takes the given ratios off the list. */
    fun hideAspectRatios(vararg aspectRatios: AspectRatio) {
        // Always filters the full list, so calls do not add up: hiding ASPECT_FREE, then hiding
        // ASPECT_16_9, shows ASPECT_FREE again. With no arguments, every ratio is shown.
        shownItems = items.filter { it.aspectRatioItem.aspectRatio !in aspectRatios }
        ratioAdapter.notifyDataSetChanged()
    }

    /** Marks the ratio selected without telling the listener. */
    fun selectAspectRatio(aspectRatio: AspectRatio) {
        // Runs over all items, hidden ones included, so at most one stays selected. Selecting a
        // hidden ratio leaves none of the shown ones marked.
        items.forEach { it.isSelected = it.aspectRatioItem.aspectRatio == aspectRatio }
        ratioAdapter.notifyDataSetChanged()
    }

    private fun onItemClicked(item: AspectRatioItemViewState) {
        // Selection is updated before the listener runs, so the listener sees the item with
        // isSelected true.
        selectAspectRatio(item.aspectRatioItem.aspectRatio)
        itemSelectedListener?.invoke(item)
    }

    /**
     * The when below must yield a name string for every value, so a new AspectRatio value needs
     * its own branch there.
     */
    private fun createItem(aspectRatio: AspectRatio) = AspectRatioItem(
        aspectRatioSelectedWidthRes = R.dimen.aspect_ratio_item_width,
        aspectRatioUnselectedHeightRes = R.dimen.aspect_ratio_item_height,
        aspectRatioNameRes = when (aspectRatio) {
            AspectRatio.ASPECT_FREE -> R.string.aspect_ratio_free
            AspectRatio.ASPECT_INS_1_1 -> R.string.aspect_ratio_1_1
            AspectRatio.ASPECT_INS_4_5 -> R.string.aspect_ratio_4_5
            AspectRatio.ASPECT_INS_STORY -> R.string.aspect_ratio_story
            AspectRatio.ASPECT_3_4 -> R.string.aspect_ratio_3_4
            AspectRatio.ASPECT_4_3 -> R.string.aspect_ratio_4_3
            AspectRatio.ASPECT_16_9 -> R.string.aspect_ratio_16_9
        },
        activeColor = R.color.aspect_ratio_active,
        passiveColor = R.color.aspect_ratio_passive,
        socialActiveColor = R.color.aspect_ratio_active,
        socialPassiveColor = R.color.aspect_ratio_passive,
        aspectRatio = aspectRatio
    )

    private inner class RatioAdapter : Adapter<RatioHolder>() {
        override fun getItemCount() = shownItems.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RatioHolder {
            val textView = TextView(parent.context).apply { gravity = Gravity.CENTER }
            return RatioHolder(textView)
        }

        override fun onBindViewHolder(holder: RatioHolder, position: Int) {
            val state = shownItems[position]
            val item = state.aspectRatioItem
            // Width and height come from dimension resources, so every item has the same fixed
            // size.
            holder.textView.layoutParams = LayoutParams(
                resources.getDimensionPixelSize(item.aspectRatioSelectedWidthRes),
                resources.getDimensionPixelSize(item.aspectRatioUnselectedHeightRes)
            )
            holder.textView.setText(item.aspectRatioNameRes)
            holder.textView.setTextColor(
                ContextCompat.getColor(context, if (state.isSelected) item.activeColor else item.passiveColor)
            )
            // The listener captures this state, so a tap reports the item bound here; rebinding
            // replaces the listener.
            holder.textView.setOnClickListener { onItemClicked(state) }
        }
    }

    private class RatioHolder(val textView: TextView) : ViewHolder(textView)
}

/**
 * One ratio of the list and whether it is the selected one.
 */
data class AspectRatioItemViewState(
    val aspectRatioItem: AspectRatioItem,
    var isSelected: Boolean
)
