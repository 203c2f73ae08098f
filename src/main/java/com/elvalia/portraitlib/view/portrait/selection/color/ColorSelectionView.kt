/*
 * A sliding panel that lists every color from PortraitColors in a picker. It starts hidden, moved
 * down by its own height once measured. slideIn and slideOut animate from the current slideOffset
 * toward zero or that height, and ColorSelectionUpdateListener keeps slideOffset, translationY and
 * alpha in step each frame. A tap marks the matching items selected, pushes the list back to the
 * adapter, and then calls onColorChanged.
 */
package com.elvalia.portraitlib.view.portrait.selection.color

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import app.portrait.LayoutPortraitColorSelectionBinding as ColorSelectionBinding
import com.elvalia.portraitlib.R
import com.elvalia.portraitlib.ViewSlideState
import com.elvalia.portraitlib.view.portrait.zalvevex.PortraitColor

class ColorSelectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: ColorSelectionBinding =
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_portrait_color_selection, this, true)

    /**
     * Starts out so that the first onSizeChanged moves the panel off-screen.
     */
    private var slideState: ViewSlideState = ViewSlideState.SLIDED_OUT

    private val animator = ValueAnimator.ofFloat().apply {
        duration = 200L
        addUpdateListener(ColorSelectionUpdateListener(this@ColorSelectionView))
    }

    /**
     * Current translation, kept by the update listener so a new slide starts where the last one
     * stopped.
     */
    var slideOffset = 0f
    /**
     * Measured height in pixels; it stays 0 until onSizeChanged runs, and while it is 0 both slide
     * methods do nothing.
     */
    var height = 0f

    /**
     * Built once; selection and selectable flags are changed on these same objects, which the
     * adapter also holds.
     */
    val items = PortraitColors.colors.map { portraitColor ->
        ColorPickerItemViewState(portraitColor)
    }

    private val adapter = ColorPickerAdapter()

    var onColorChanged : ((PortraitColor) -> Unit)? = null

    init {

        binding.recyclerView.adapter = adapter

        adapter.setItems(items)

        // Selection is updated before the callback, so the listener already sees the new state.
        adapter.onItemClickListener = { portraitSelectionItem ->
            selectColor(portraitSelectionItem)
            onColorChanged?.invoke(portraitSelectionItem.portraitColor)
        }

        // Preselects the first color, which needs PortraitColors.colors to be non-empty.
        selectColor(items[defaultIndex])
    }

    fun selectColor(colorPickerItemViewState: ColorPickerItemViewState) {
        items.forEach {
            // Compares colors, not item identity: every item whose color equals the tapped one
            // becomes selected and all others are cleared.
            it.isSelected = it.portraitColor == colorPickerItemViewState.portraitColor
        }
        adapter.setItems(items)
    }

    fun slideIn() {
        //height is zero before the view is measured, returns if it is
        if (height == 0f) return
        if (slideState == ViewSlideState.SLIDED_OUT) {
            slideState = ViewSlideState.SLIDED_IN
            isClickable = true
            // Starting from slideOffset rather than the full height lets a slide-in that
            // interrupts a slide-out reverse smoothly from its current position.
            animator.setFloatValues(slideOffset, 0f)
            animator.start()
        }
    }

    fun slideOut() {
        //height is zero before the view is measured, returns if it is
        if (height == 0f) return
        if (slideState == ViewSlideState.SLIDED_IN) {
            slideState = ViewSlideState.SLIDED_OUT
            isClickable = true
            // For a panel 300 px tall at rest, this animates 0 to 300, ending fully hidden and
            // transparent.
            animator.setFloatValues(slideOffset, height)
            animator.start()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        height = h.toFloat()
        val offset = height

        // When the panel is slid in, a resize leaves it visible; only a hidden panel is moved to
        // the new height.
        if (slideState == ViewSlideState.SLIDED_OUT) {
            translationY = offset
            slideOffset = offset
        }
    }

    companion object {
        const val defaultIndex = 0
    }

    fun setColorPickingEnabled(value : Boolean) {
        items.forEach {
            it.selectable = value
        }
        // Rebinds every row with the new flag and keeps current selections.
        adapter.setItems(items)
    }
}
