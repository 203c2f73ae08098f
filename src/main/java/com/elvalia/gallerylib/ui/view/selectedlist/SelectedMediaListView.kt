package com.elvalia.gallerylib.ui.view.selectedlist

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.elvalia.gallerylib.R

/**
 * The multiple selection strip: the count against the maximum, one thumbnail per pick (a tap
 * removes it) and the button that applies the selection.
 */
class SelectedMediaListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private var onItemRemoveClicked: ((SelectedMediaItemViewState) -> Unit)? = null

    val countText = TextView(context)
    val itemsLayout = LinearLayout(context)
    val applyButton = Button(context).apply { setText(R.string.gallerylib_apply) }

    init {
        orientation = VERTICAL
        addView(countText)
        addView(HorizontalScrollView(context).apply { addView(itemsLayout) })
        addView(applyButton)
    }

    fun setOnItemRemoveClicked(listener: (SelectedMediaItemViewState) -> Unit) {
        onItemRemoveClicked = listener
    }

    fun setOnApplyMultiSelectionListener(listener: () -> Unit) {
        applyButton.setOnClickListener { listener() }
    }

    fun setViewState(state: SelectedMediaListViewState) {
        countText.text = "${state.selectedItems.size}/${state.maxSelectionCount}"
        itemsLayout.removeAllViews()
        val size = resources.getDimensionPixelSize(R.dimen.gallerylib_selected_item_size)
        for (item in state.selectedItems) {
            val image = ImageView(context)
            image.setOnClickListener { onItemRemoveClicked?.invoke(item) }
            itemsLayout.addView(image, LayoutParams(size, size))
            Glide.with(image).load(item.uri).override(300, 300).centerInside().into(image)
        }
    }
}
