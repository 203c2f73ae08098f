/*
 * A sliding bottom panel for editing a text shadow, holding an adjust, a position and a color
 * child view, with a tab row that shows one child at a time. setShadowData pushes each part of the
 * shadow data into its child. The listener setters pass the caller's callbacks straight to the
 * children, so edits flow from the children back to the caller without passing through this class.
 * onSizeChanged records the measured height and parks a hidden panel off-screen at translationY
 * equal to that height. slideIn and slideOut then animate translationY between the current offset
 * and 0 or the height, and they do nothing until a height is known.
 */
package com.elvalia.texteditorlib.ui.view.shadow

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.databinding.DataBindingUtil

import com.google.android.material.tabs.TabLayout
import com.elvalia.texteditorlib.R
import app.texteditor.databinding.ShadowControllerBaseBinding
import com.elvalia.texteditorlib.ui.data.model.shadow.TextStyleShadowAdjustData
import com.elvalia.texteditorlib.ui.data.model.shadow.TextStyleShadowData
import com.elvalia.texteditorlib.ui.data.model.shadow.TextStyleShadowPositionData
import com.elvalia.texteditorlib.ui.view.ViewSlideState
import com.elvalia.texteditorlib.ui.view.shadow.color.ShadowColorItemState

class ShadowControllerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Measured height in pixels, set in onSizeChanged; while it is still 0, slideIn and slideOut
     * return without changing state.
     */
    private var height: Float = 0.0f
    /**
     * Last translationY applied by the animator or by onSizeChanged, used as the start of the next
     * animation so a reversal mid-slide continues from where the view actually is.
     */
    private var slideOffset = 0.0f
    val binding: ShadowControllerBaseBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context),
        R.layout.view_shadow_controller,
        this,
        true
    )

    /**
     * Starts hidden, which matches the off-screen translation that onSizeChanged applies on the
     * first layout.
     */
    internal var slideState: ViewSlideState = ViewSlideState.SLIDED_OUT

    /**
     * One animator serves both directions; setFloatValues is called before every start to set the
     * current offset and the new target.
     */
    private val animator = ValueAnimator.ofFloat().apply {
        // Milliseconds.
        duration = 200
        // Moves the view along with the animated offset
        addUpdateListener { animation ->
            val value = animation.animatedValue as Float
            slideOffset = value
            translationY = value
        }
    }

    init {
        // Adjust is shown first, matching the tab that is added below as selected.
        val initialTabType = ShadowTabType.ADJUST
        binding.tabLayout.apply {
            // Tab order must match the positions handled in onTabSelected: 0 adjust, 1 position, 2
            // color.
            addTab(newTab().setText(R.string.color_splash_coach_adjustment), true)
            addTab(newTab().setText(R.string.text_editor_lib_position), false)
            addTab(newTab().setText(R.string.segmentationlib_color), false)
        }
        // Called directly because the first tab is selected before the listener is attached, so
        // the listener never runs for it.
        updateTabVisibility(initialTabType)
        binding.tabLayout.addOnTabSelectedListener(
            object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    // Any other position is ignored and leaves the current child visible.
                    when (tab.position) {
                        0 -> {
                            updateTabVisibility(ShadowTabType.ADJUST)
                        }
                        1 -> {
                            updateTabVisibility(ShadowTabType.POSITION)
                        }
                        2 -> {
                            updateTabVisibility(ShadowTabType.COLOR)
                        }
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                }

                // Reselecting the same tab keeps the same child visible, so there is nothing to
                // do.
                override fun onTabReselected(tab: TabLayout.Tab) {
                }
            }
        )
    }

    /**
     * Exactly one child is VISIBLE; the others are GONE so they take no space in the layout.
     */
    fun updateTabVisibility(tabType: ShadowTabType) {
        binding.shadowAdjustView.visibility =
            if (tabType == ShadowTabType.ADJUST) View.VISIBLE else View.GONE
        binding.shadowPositionView.visibility =
            if (tabType == ShadowTabType.POSITION) View.VISIBLE else View.GONE
        binding.shadowColorView.visibility =
            if (tabType == ShadowTabType.COLOR) View.VISIBLE else View.GONE
    }

    fun slideIn() {
        // Without a measured height the panel has no known hidden position, so the call is dropped
        // and slideState is left unchanged.
        if (height == 0.0f) {
            return
        }

        // Repeated calls are ignored; the state flips at start rather than at the end of the
        // animation, so slideOut right after slideIn reverses immediately.
        if (slideState != ViewSlideState.SLIDED_OUT) {
            return
        }

        slideState = ViewSlideState.SLIDED_IN
        // A clickable FrameLayout consumes touches, so taps on the shown panel do not reach views
        // underneath.
        isClickable = true

        // Example: with height 400 and a slide-out stopped halfway, slideOffset is 200, so this
        // animates 200 to 0.
        animator.setFloatValues(slideOffset, 0.0f)
        animator.start()
    }

    fun slideOut() {
        if (height == 0.0f) {
            return
        }

        if (slideState != ViewSlideState.SLIDED_IN) {
            return
        }

        slideState = ViewSlideState.SLIDED_OUT
        // Once hidden, the panel no longer consumes touches.
        isClickable = false

        // Moves down by its own full height so the panel ends just below where it sits when shown.
        animator.setFloatValues(slideOffset, height)
        animator.start()
    }

    companion object {

        const val DEFAULT_INDEX = 0
    }

    fun setColorSelectionListener(colorSelectionListener: (ShadowColorItemState) -> Unit) {
        binding.shadowColorView.setColorSelectionListener(colorSelectionListener)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Kept as the target for slideOut and as the hidden offset.
        height = h.toFloat()

        // Only a hidden panel is re-parked. Example: a new h of 300 while hidden gives
        // translationY 300; a shown panel keeps its current offset.
        if (slideState == ViewSlideState.SLIDED_OUT) {
            translationY = height
            slideOffset = height
        }
    }

    fun setShadowAdjustBlurChangeListener(shadowAdjustBlurChangeListener: (TextStyleShadowAdjustData) -> Unit) {
        binding.shadowAdjustView.setShadowAdjustBlurChangeListener(shadowAdjustBlurChangeListener)
    }

    fun setShadowAdjustOpacityChangeListener(shadowAdjustOpacityChangeListener: (TextStyleShadowAdjustData) -> Unit) {
        binding.shadowAdjustView.setShadowAdjustOpacityChangeListener(shadowAdjustOpacityChangeListener)
    }

    /**
     * requestLayout follows because the children's content may change their size.
     */
    fun setShadowData(shadowData: TextStyleShadowData) {
        binding.shadowAdjustView.setShadowAdjustData(shadowData.adjustData)
        binding.shadowPositionView.setShadowPositionData(shadowData.positionData)
        binding.shadowColorView.setShadowColorData(shadowData.textStyleShadowColorData)
        requestLayout()
    }

    fun setShadowPositionHorizontalChangeListener(shadowPositionHorizontalChangeListener: (TextStyleShadowPositionData) -> Unit) {
        binding.shadowPositionView.setShadowPositionHorizontalChangeListener(
            shadowPositionHorizontalChangeListener
        )
    }

    /**
     * Forwards the caller's callback to the position child, like the horizontal setter above.
     */
    fun setShadowPositionVerticalChangeListener(shadowPositionHorizontalChangeListener: (TextStyleShadowPositionData) -> Unit) {
        binding.shadowPositionView.setShadowPositionVerticalChangeListener(
            shadowPositionHorizontalChangeListener
        )
    }
}
