/*
 * Slide-in panel that inflates the color selection layout, fills a list of item states from the
 * palette and shows it through a ColorPickerAdapter. Clicking an item marks it as the only
 * selected one, scrolls to it and reports its color with shouldAutoDetect true; the done button
 * calls onDoneClicked. While the panel is slid out, its height is used as the hidden translation.
 */
package com.elvalia.imagedriplib.view.drip.colorpicker

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.elvalia.imagedriplib.DripLibLayoutIds
import com.elvalia.imagedriplib.ViewSlideState
import app.binding4.ColorSelectionBinding

class ColorPickerRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: ColorSelectionBinding

    var slideState: ViewSlideState = ViewSlideState.SLIDED_OUT

    var viewHeight = 0f
    var slidedOutTranslationY = 0f
    /**
     * Created without values, so a caller must set them before start; each frame writes the value
     * to translationY over 200 ms.
     */
    val slideAnimator: ValueAnimator = ValueAnimator.ofFloat().apply {
        duration = 200
        addUpdateListener { valueAnimator ->
            val x = valueAnimator.animatedValue as Float
            translationY = x
        }
    }

    var onDoneClicked: (() -> Unit)? = null

    var onColorChanged: ((dripColor: DripColor, shouldAutoDetect: Boolean) -> Unit)? = null

    /**
     * Runs before the property initializers below, so binding exists when the second init block
     * uses it.
     */
    init {
        val layoutInflater = LayoutInflater.from(context)
        binding = DataBindingUtil.inflate(
            layoutInflater,
            DripLibLayoutIds.layout_color_selection,
            this,
            true
        )
    }

    val colorItems: MutableList<ColorPickerItemViewState> = mutableListOf<ColorPickerItemViewState>().apply {
        DripColorPalette.colors.forEach { color ->
            add(ColorPickerItemViewState(color))
        }
    }

    private val adapter: ColorPickerAdapter = ColorPickerAdapter().apply {

        onItemClicked = {
            selectItem(it)
            onColorChanged?.invoke(it.dripColor, true)
        }
    }

    init {

        binding.colorRecyclerView.adapter = adapter
        adapter.updateItems(colorItems)

        binding.doneButton.setOnClickListener {
            onDoneClicked?.invoke()
        }

        // The first palette color starts selected; an empty palette would throw here.
        selectItem(colorItems[0])
    }

    /**
     * Matches by DripColor equality, so an equal color from another state object works; with no
     * match every item is deselected and nothing scrolls.
     */
    fun selectItem(item: ColorPickerItemViewState) {
        var colorItemToScrollIndex = -1
        colorItems.forEachIndexed { index, c ->
            c.isSelected = c.dripColor == item.dripColor

            if (c.isSelected) {
                colorItemToScrollIndex = index
            }
        }

        if (colorItemToScrollIndex != -1) {
            binding.colorRecyclerView.scrollToPosition(colorItemToScrollIndex)
        }
        adapter.updateItems(colorItems)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        this.viewHeight = h.toFloat()

        if (slideState == ViewSlideState.SLIDED_OUT) {
            // For a height of 400 the panel moves down by 400 pixels, its full height.
            this.translationY = viewHeight
            this.slidedOutTranslationY = viewHeight
        }
    }

    fun setColorPickingEnabled(isEnabled: Boolean) {
        colorItems.forEach { item ->
            item.selectable = isEnabled
        }
        adapter.updateItems(colorItems)
    }

    /**
     * The translation at which the view is hidden: its height.
     */
    val hiddenTranslation: Float
        get() = viewHeight

    /**
     * The translation the slide animation last set.
     */
    val currentTranslation: Float
        get() = translationY
}
