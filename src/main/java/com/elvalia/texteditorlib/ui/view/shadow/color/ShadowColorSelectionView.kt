/*
 * Shows a scrollable list of preset shadow colors with one marked as selected. Items are built
 * once from the presets, and the adapter holds the same objects. A selection change sets their
 * selected flags, hands the list back to the adapter to redraw and then scrolls to the chosen row.
 * A tap selects the item and then notifies the outside listener. setShadowColorData selects by
 * matching shader data without notifying anyone, and the first preset starts selected.
 */
package com.elvalia.texteditorlib.ui.view.shadow.color

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.elvalia.texteditorlib.ui.data.model.shadow.TextStyleShadowColorData
import app.texteditor.databinding.ShadowColorsBaseBinding
import com.elvalia.texteditorlib.R
import app.texteditor.textstyle.TextShadowColorPresets

class ShadowColorSelectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val binding: ShadowColorsBaseBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context), R.layout.view_shadow_color_selection, this, true
    )

    private val adapter = ShadowColorAdapter()
    /**
     * Built once, and the selected flags on these objects are the only selection state.
     */
    private val items: ArrayList<ShadowColorItemState> =
        ArrayList(TextShadowColorPresets.getPresets().map { ShadowColorItemState(it) })

    private var colorSelectionListener: ((ShadowColorItemState) -> Unit)? = null

    init {
        binding.recyclerView.adapter = adapter

        adapter.replaceItems(items)
        adapter.itemClickListener = {

            selectColor(it)

            colorSelectionListener?.invoke(it)

        }

        // first() throws if the preset list is empty.
        selectColor(items.first())
    }

    private fun selectColor(item: ShadowColorItemState) {
        items.forEach {
            // Uses reference equality because ShadowColorItemState defines no equals, so only the
            // passed instance ends up selected.
            it.selected = it == item
        }

        adapter.replaceItems(items)

        binding.recyclerView.scrollToPosition(items.indexOfFirst { it == item })
    }

    fun setColorSelectionListener(itemSelectListener: (ShadowColorItemState) -> Unit) {
        colorSelectionListener = itemSelectListener
    }

    fun setShadowColorData(shadowColorData: TextStyleShadowColorData){
        items.forEach {
            // Matches on shaderData, so every preset with equal shader data is marked, and no
            // preset is marked when none matches.
            it.selected = it.data.shaderData == shadowColorData.shaderData
        }

        adapter.replaceItems(items)

        val selectedPosition = items.indexOfFirst {
            it.data.shaderData == shadowColorData.shaderData
        }

        // When nothing matches, the list keeps its current scroll position.
        if(selectedPosition != -1){
            binding.recyclerView.scrollToPosition(selectedPosition)
        }
    }

}
