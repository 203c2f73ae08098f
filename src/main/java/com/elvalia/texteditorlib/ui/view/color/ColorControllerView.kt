/*
 * Hosts three color editors (font, stroke and background) under a tab row, and slides the whole
 * panel vertically in and out of view. Init adds the three tabs with font selected and shows only
 * the font editor, then attaches a ColorControllerTabListener for later tab changes. Vertical
 * movement uses one ValueAnimator whose updates go to a ColorControllerAnimator built with this
 * view; slideIn and slideOut only set its range and start it. onSizeChanged must have run with a
 * non-zero height before either slide call does anything. setColorData pushes one
 * TextStyleColorData into all three editors at once.
 */
package com.elvalia.texteditorlib.ui.view.color

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.elvalia.texteditorlib.ui.data.model.color.TextStyleColorBackgroundData
import com.elvalia.texteditorlib.ui.data.model.color.TextStyleColorData
import com.elvalia.texteditorlib.ui.data.model.color.TextStyleColorFontData
import com.elvalia.texteditorlib.ui.data.model.color.TextStyleColorStrokeData
import com.elvalia.texteditorlib.ui.view.ViewSlideState
import binding.ColorControllerBinding
import texteditor.ColorControllerAnimator
import texteditor.ColorControllerTabListener
import com.elvalia.texteditorlib.R

class ColorControllerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = DEFAULT_VALUE
) : FrameLayout(
    context,
    attrs,
    defStyleAttr
) {

    /**
     * Height in pixels from the last onSizeChanged. It is 0 until the first size is known, and
     * while it is 0 slideIn and slideOut return without acting.
     */
    internal var viewHeight = 0f

    /**
     * Start value of every slide animation in both directions. It is set to the full height while
     * the panel is out.
     */
    internal var hiddenTranslationY = 0f

    val binding: ColorControllerBinding =
        DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.view_color_controller,
            this,
            true
        )

    /**
     * The panel starts out, which matches onSizeChanged: while this is SLIDED_OUT, that method
     * pushes the panel down by its own height.
     */
    internal var slideState = ViewSlideState.SLIDED_OUT

    /**
     * One animator serves both directions, so starting a slide replaces whatever range it was
     * running.
     */
    private val slideAnimator = ValueAnimator.ofFloat().apply {
        duration = 200L
        addUpdateListener(ColorControllerAnimator(this@ColorControllerView))
    }

    init {
        val tabType = ColorTabType.FONT

        binding.tabLayout.apply {
            this.addTab(
                this.newTab().apply {
                    this.setText(R.string.text_editor_lib_font_color)
                },
                true
            )

            this.addTab(
                this.newTab().apply {
                    this.setText(R.string.text_editor_lib_stroke)
                },
                false
            )

            this.addTab(
                this.newTab().apply {
                    this.setText(R.string.square_lib_footer_background)
                },
                false
            )

            // The addTab calls select the font tab before the listener below exists, so the
            // listener is not notified. This call makes the visible editor match the selected tab.
            showTab(tabType)
            addOnTabSelectedListener(ColorControllerTabListener(this@ColorControllerView))
        }
    }

    /**
     * Exactly one editor is visible afterwards. The other two are GONE, so they take no space in
     * the layout.
     */
    fun showTab(tabType: ColorTabType) {
        binding.fontView.visibility = if (tabType == ColorTabType.FONT) View.VISIBLE else View.GONE
        binding.strokeView.visibility =
            if (tabType == ColorTabType.STROKE) View.VISIBLE else View.GONE
        binding.backgroundView.visibility =
            if (tabType == ColorTabType.BACKGROUND) View.VISIBLE else View.GONE
    }

    fun slideIn() {
        // Before the first non-zero size there is no height to slide by, so the call is dropped
        // and slideState stays as it is.
        if (viewHeight == 0f) {
            return
        }

        // This acts only from SLIDED_OUT, so a repeated slideIn does not restart the animation.
        // The state flips at once, before the animation ends.
        if (slideState == ViewSlideState.SLIDED_OUT) {
            slideState = ViewSlideState.SLIDED_IN

            // The panel is clickable while shown, so it consumes taps instead of letting them
            // reach the views behind it.
            isClickable = true

            slideAnimator.apply {
                setFloatValues(hiddenTranslationY, 0f)
                start()
            }
        }
    }

    fun slideOut() {
        if (viewHeight == 0f) {
            return
        }

        // Mirror of slideIn. It acts only from SLIDED_IN and animates toward viewHeight, the same
        // value onSizeChanged uses as the hidden offset.
        if (slideState == ViewSlideState.SLIDED_IN) {
            slideState = ViewSlideState.SLIDED_OUT

            isClickable = false

            slideAnimator.apply {
                setFloatValues(hiddenTranslationY, viewHeight)
                start()
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        viewHeight = h.toFloat()

        // While the panel is shown, a size change leaves the translation alone. While it is
        // hidden, the offset follows the new height: for example, h = 600 sets both translationY
        // and hiddenTranslationY to 600.
        if (slideState == ViewSlideState.SLIDED_OUT) {
            translationY = viewHeight
            hiddenTranslationY = viewHeight
        }
    }

    fun setColorData(colorData: TextStyleColorData) {
        binding.fontView.setColorFontData(colorData.textStyleColorFontData)

        binding.strokeView.setColorStrokeData(
            colorData.textStyleColorStrokeData
        )

        binding.backgroundView.setColorBackgroundData(
            colorData.textStyleColorBackgroundData
        )

        // Asks for a new layout after the editors change. If the height changes as a result,
        // onSizeChanged then updates viewHeight.
        requestLayout()
    }

    /**
     * This setter and the five below only forward the listener to the matching child editor; this
     * view keeps no reference to any of them.
     */
    fun setColorFontOpacityChangeListener(colorFontOpacityChangeListener: (TextStyleColorFontData) -> Unit) {
        binding.fontView.setColorFontOpacityChangeListener(colorFontOpacityChangeListener)
    }

    fun setColorFontSelectionListener(itemSelectListener: (TextStyleColorFontData, Int) -> Unit) {
        binding.fontView.setColorFontSelectionListener(itemSelectListener)
    }

    fun setColorStrokeSelectionListener(itemSelectListener: (TextStyleColorStrokeData, Int) -> Unit) {
        binding.strokeView.setColorStrokeSelectionListener(itemSelectListener)
    }

    fun setColorStrokeWidthChangeListener(colorStrokeWidthChangeListener: (TextStyleColorStrokeData) -> Unit) {
        binding.strokeView.setColorStrokeWidthChangeListener(colorStrokeWidthChangeListener)
    }

    fun setColorBackgroundOpacityChangeListener(colorBackgroundOpacityChangeListener: (TextStyleColorBackgroundData) -> Unit) {
        binding.backgroundView.setColorBackgroundOpacityChangeListener(
            colorBackgroundOpacityChangeListener
        )
    }

    fun setColorBackgroundSelectionListener(itemSelectListener: (TextStyleColorBackgroundData, Int) -> Unit) {
        binding.backgroundView.setColorBackgroundSelectionListener(itemSelectListener)
    }

    companion object {
        private const val DEFAULT_VALUE = 0
    }
}
