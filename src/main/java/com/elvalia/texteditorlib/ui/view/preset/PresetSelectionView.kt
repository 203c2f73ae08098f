/*
 * Panel that slides a preset list up from below its bottom edge and back, fading with distance
 * like the font panel. The height comes from onSizeChanged, and both slide calls are ignored until
 * it is known. The animator's own update lambda writes each step to currentTranslationY,
 * translationY and alpha, so a reversed slide starts from the live position. Row clicks, with
 * their position, go to the listener set by setPresetSelectedListener.
 */
package com.elvalia.texteditorlib.ui.view.preset

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.texteditor.databinding.BasePresetBinding
import app.ext.inflateAndAttach
import com.elvalia.texteditorlib.ui.view.ViewSlideState
import com.elvalia.texteditorlib.R
class PresetSelectionView @JvmOverloads constructor(
    context: Context, attr: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attr, defStyleAttr) {

    var viewHeight = 0f

    var currentTranslationY = 0f

    //adapter for recyclerview
    internal val presetAdapter = PresetAdapter()

    internal val presetItemViewStates = arrayListOf<PresetItemViewState>()

    internal var slideState: ViewSlideState = ViewSlideState.SLIDED_OUT

    private val animator = run {
        ValueAnimator.ofFloat().apply {
            duration = 200
            // The preset branch of the shared colour-picker animation listener, in place.
            addUpdateListener { animation ->
                currentTranslationY = animation.animatedValue as Float
                translationY = animation.animatedValue as Float
                // Alpha falls linearly with offset: 0 is opaque and viewHeight is fully
                // transparent.
                alpha = 1 - animation.animatedValue as Float / viewHeight
            }
        }
    }


    init {
        // The binding is kept only as a local, so after init the view reaches the list through
        // presetAdapter alone.
        val binding = inflateAndAttach<BasePresetBinding>(R.layout.view_preset_selection_view)
        binding.presetList.adapter = presetAdapter
        presetAdapter.items.apply {
            clear()
            // presetItemViewStates is empty at construction, so the adapter starts with no rows.
            addAll(presetItemViewStates)
        }
        presetAdapter.notifyDataSetChanged()
        // presetSelectedListener is read on each click, so it may be set after construction.
        presetAdapter.itemClickListener = { itemPreviewState, position ->
            presetSelectedListener?.invoke(itemPreviewState, position)
        }


    }

    private var presetSelectedListener: ((presetItemViewState: PresetItemViewState, position: Int) -> Unit)? =
        null

    companion object {
        const val DEFAULT_VALUE = 0
    }

    fun setPresetSelectedListener(presetItemSelectedListener: ((presetItemViewState: PresetItemViewState, position: Int) -> Unit)) {
        this.presetSelectedListener = presetItemSelectedListener
    }


    fun slideIn() {
        // Returns before the first layout, while viewHeight is still 0.
        if (viewHeight == DEFAULT_VALUE.toFloat()) {
            return
        }
        if (slideState == ViewSlideState.SLIDED_OUT) {
            slideState = ViewSlideState.SLIDED_IN
            isClickable = true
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
            // Slides down from wherever the view is now to its full height, hiding it below its
            // bottom edge.
            animator.setFloatValues(currentTranslationY, viewHeight)
            animator.start()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewHeight = h.toFloat()
        if (slideState == ViewSlideState.SLIDED_OUT) {
            translationY = viewHeight
            currentTranslationY = viewHeight
        }
    }

}
