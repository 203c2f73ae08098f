/*
 * Panel that slides a font list up from below its own bottom edge and back, fading as it moves.
 * Its height is learned in onSizeChanged, and until then both slide calls do nothing. A shared
 * ValueAnimator drives translation through SlideAnimatorUpdateListener, which records each step in
 * currentTranslationY so a reversed slide resumes from where the last one stopped. Font row clicks
 * are forwarded to the listener set by setFontSelectedListener.
 */
package com.elvalia.texteditorlib.ui.view.fonts

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.texteditor.databinding.BaseFontsBinding
import app.ext.inflateAndAttach
import com.elvalia.enhancementlib.dialog.default_.DefaultDialogSecondaryClickListener
import com.elvalia.texteditorlib.ui.view.ViewSlideState
import com.elvalia.texteditorlib.R
class FontSelectionView @JvmOverloads constructor(
    context: Context, attr: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attr, defStyleAttr) {

    //binding
    internal val binding = this.inflateAndAttach<BaseFontsBinding>(R.layout.view_font_selection_view)

    //view height used for animation
    var viewHeight = 0f

    var currentTranslationY = 0f

    //adapter for recyclerview
    internal val fontAdapter = FontListAdapter()

    //state of view
    internal var slideState: ViewSlideState = ViewSlideState.SLIDED_OUT

    internal val fontItemViewStates = arrayListOf<FontItemViewState>()

    private val animator = run {
        ValueAnimator.ofFloat().apply {
            duration = 200
            addUpdateListener(SlideAnimatorUpdateListener(this@FontSelectionView))
        }
    }

    init {
        binding.fontList.adapter = fontAdapter
        fontAdapter.items.apply {
            clear()
            // fontItemViewStates is still empty when this runs, so the list starts with no rows.
            addAll(fontItemViewStates)
        }
        fontAdapter.notifyDataSetChanged()
        // The lambda looks up fontSelectedListener at click time, so setFontSelectedListener may
        // be called after construction.
        fontAdapter.itemClickListener = {
            fontSelectedListener?.invoke(it)
        }

        binding.icon.setOnClickListener(DefaultDialogSecondaryClickListener(this@FontSelectionView, 4))
    }

    companion object {

        const val DEFAULT_VALUE = 0
    }

    private var fontSelectedListener: ((fontItemViewState: FontItemViewState) -> Unit)? = null

    internal var fontMarketSelectedListener: (() -> Unit)? = null


    fun slideIn() {
        // viewHeight stays 0 until the first onSizeChanged, so before layout there is no slide
        // distance and the call is ignored.
        if (viewHeight == DEFAULT_VALUE.toFloat()) {
            return
        }

        if (slideState == ViewSlideState.SLIDED_OUT) {
            slideState = ViewSlideState.SLIDED_IN
            isClickable = true
            // Starts from the current offset, not from viewHeight: if slideOut stopped at 300 of
            // 600, the view slides back from 300 to 0.
            animator.setFloatValues(currentTranslationY, DEFAULT_VALUE.toFloat())
            animator.start()
        }
    }

    fun slideOut() {
        if (viewHeight == DEFAULT_VALUE.toFloat()) {
            return
        }

        if (slideState == ViewSlideState.SLIDED_IN) {
            slideState = ViewSlideState.SLIDED_OUT
            isClickable = false
            animator.setFloatValues(currentTranslationY, viewHeight)
            animator.start()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewHeight = h.toFloat()
        // Only a hidden panel is moved to its new height; a shown one keeps its offset.
        if (slideState == ViewSlideState.SLIDED_OUT) {
            translationY = viewHeight
            currentTranslationY = viewHeight
        }
    }

    fun setFontMarketSelectedListener(fontMarketClickListener: () -> Unit) {
        this.fontMarketSelectedListener = fontMarketClickListener
    }


    fun setFontSelectedListener(itemSelectedListener: (fontItemViewState: FontItemViewState) -> Unit) {
        this.fontSelectedListener = itemSelectedListener
    }
}
