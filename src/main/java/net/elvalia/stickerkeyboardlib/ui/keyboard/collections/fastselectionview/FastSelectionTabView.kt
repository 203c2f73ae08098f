/*
 * Builds one ImageView tab per item, each with equal width, and keeps track of the selected tab.
 * Each tab gets a TabClickListener that holds this view and the tab's item. selectTab marks the
 * matching child as selected and passes the index to the listener. Call setSelectionItemList
 * before selectTab, because selectTab ignores any index outside the current items.
 */
package net.elvalia.stickerkeyboardlib.ui.keyboard.collections.fastselectionview

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import app.selection2.TabClickListener
import fastselection.FastSelectionItem

/**
 * A row of icon tabs over a collection list; selecting one tells [onSelectionListener] its index.
 */
class FastSelectionTabView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    val selectionItems = ArrayList<FastSelectionItem>()
    var onSelectionListener: ((Int) -> Unit)? = null
    /**
     * Stays -1 until a valid index is selected, and setSelectionItemList leaves it unchanged.
     */
    var selectedIndex = -1
        private set

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }

    fun setSelectionItemList(items: List<FastSelectionItem>) {
        selectionItems.clear()
        selectionItems.addAll(items)
        removeAllViews()
        items.forEach { item ->
            val tab = ImageView(context)
            tab.setImageResource(item.iconRes)
            tab.setOnClickListener(TabClickListener(this, item))
            // A width of 0 with weight 1 splits the row evenly, so four tabs each take a quarter
            // of it.
            addView(tab, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        }
    }

    fun selectTab(index: Int) {
        // With three items, an index of -1 or 3 changes nothing and calls no listener.
        if (index !in selectionItems.indices) {
            return
        }
        selectedIndex = index
        for (i in 0 until childCount) {
            getChildAt(i).isSelected = i == index
        }
        onSelectionListener?.invoke(index)
    }
}
