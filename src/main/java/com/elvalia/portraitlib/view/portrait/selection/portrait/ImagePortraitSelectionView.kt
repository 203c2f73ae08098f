/*
 * A sliding panel that shows portrait items through PortraitAdapter, configured with a stroke
 * color and a width of 2 for selection. It starts hidden, moved down by its measured height.
 * slideIn and slideOut run the animator from slideOffset to zero or to slideDistance. Item taps
 * from the adapter go to every function in itemClickListeners, in the order they were added.
 */
package com.elvalia.portraitlib.view.portrait.selection.portrait

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.SimpleItemAnimator
import app.portrait.LayoutPortraitSelectionBinding as PortraitSelectionBinding
import com.elvalia.portraitlib.R
import com.elvalia.portraitlib.ViewSlideState
import androidx.core.content.ContextCompat

class ImagePortraitSelectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val binding: PortraitSelectionBinding =
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_portrait_selection, this, true)

    /**
     * Read from the binding on each access, not cached here.
     */
    val selectedItemViewState
        get() = binding.selectedItemViewState

    private var slideState: ViewSlideState =
        ViewSlideState.SLIDED_OUT

    private val animator = ValueAnimator.ofFloat().apply {
        duration = 200L
        addUpdateListener(PortraitAnimatorUpdateListener(this@ImagePortraitSelectionView, 0))
    }

    var slideOffset = 0f
    /**
     * Measured height in pixels; it stays 0 until onSizeChanged runs, and both slide methods do
     * nothing while it is 0.
     */
    var slideDistance = 0f

    val portraitAdapter = PortraitAdapter(
        portraitItemViewConfiguration = PortraitItemViewConfiguration(
            portraitSelectionMode = PortraitSelectionState.SelectionConfig(
                ContextCompat.getColor(context, R.color.color_stroke), 2
            )
        )
    )

    /**
     * Listeners run in insertion order, and a function added twice is called twice per tap.
     */
    val itemClickListeners = ArrayList<(Int, PortraitSelectionItem) -> Unit>()

    init {
        binding.recyclerView.adapter = portraitAdapter
        // Set once here and iterates the live list, so listeners added later still receive taps.
        portraitAdapter.onItemClickListener = { position, portraitSelectionItem ->
            for (itemClickListener in itemClickListeners) {
                itemClickListener(position, portraitSelectionItem)
            }
        }
        (binding.recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    }

    fun slideIn() {
        //height is zero before the view is measured, returns if it is
        if (slideDistance == 0f) return
        if (slideState == ViewSlideState.SLIDED_OUT) {
            slideState = ViewSlideState.SLIDED_IN
            isClickable = true
            // Starting from slideOffset instead of slideDistance lets a slide-in that interrupts a
            // slide-out continue from the current position.
            animator.setFloatValues(slideOffset, 0f)
            animator.start()
        }
    }

    fun slideOut() {
        //height is zero before the view is measured, returns if it is
        if (slideDistance == 0f) return
        if (slideState == ViewSlideState.SLIDED_IN) {
            slideState =
                ViewSlideState.SLIDED_OUT
            isClickable = true
            // After a 300 px measure, a slide-out from rest animates 0 to 300.
            animator.setFloatValues(slideOffset, slideDistance)
            animator.start()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        slideDistance = h.toFloat()
        val offset = slideDistance

        // A slid-in panel stays visible on resize; only a hidden panel is moved to the new
        // distance.
        if (slideState == ViewSlideState.SLIDED_OUT) {
            translationY = offset
            slideOffset = offset
        }
    }

    fun setItemViewConfiguration(portraitItemViewConfiguration: PortraitItemViewConfiguration) {
        // The configuration applies to every row, so all bound rows are refreshed to pick it up.
        portraitAdapter.portraitItemViewConfiguration = portraitItemViewConfiguration
        portraitAdapter.notifyDataSetChanged()
    }
}
