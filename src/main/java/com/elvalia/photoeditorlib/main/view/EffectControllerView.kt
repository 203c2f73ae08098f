/*
 * Works like the crop controller, but with three effect buttons that report MOTION, GLITCH and
 * MIRROR. The view is hidden by moving it down by its own height and shown at translationY 0.
 * onSizeChanged supplies that height and parks a hidden view below. A 200 ms animator moves
 * between the two positions, starting from the current offset. Both slide methods return early
 * until the view has a nonzero height.
 */
package com.elvalia.photoeditorlib.main.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import app.binding.ThreeLinearLayoutBinding
import com.elvalia.photoeditorlib.main.action.EffectDetailAction
import com.elvalia.photoeditorlib.R

class EffectControllerView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = DEFAULT_FLAG
) : LinearLayout(
    context,
    attributeSet,
    defStyle
) {

    /**
     * Reused for every slide; its start and end values are reset before each start.
     */
    private val slideAnimator: ValueAnimator
    private var slideHeight: Float = 0f

    //Only Y axis is concerned.
    private var translationOffset: Float = 0f

    /**
     * The initial hidden state makes onSizeChanged move the view below on first layout.
     */
    private var slideState: ViewSlideState = ViewSlideState.SLIDED_OUT

    var onEffectControllerChildClicked: ((EffectDetailAction) -> Unit)? = null

    companion object {
        private const val DEFAULT_FLAG = 0
    }

    init {
        slideAnimator = ValueAnimator.ofFloat().apply {
            duration = 200L

            addUpdateListener { animator ->
                translationOffset = animator.animatedValue as Float
                // Keeping the offset in step lets a reversed slide begin where the last frame left
                // the view.
                translationY = animator.animatedValue as Float
            }
        }

        val layoutActionsBinding = DataBindingUtil.inflate<ThreeLinearLayoutBinding>(
            LayoutInflater.from(context),
            R.layout.view_effect_controller,
            this,
            true
        )

        layoutActionsBinding.firstLayout.setOnClickListener {
            onEffectControllerChildClicked?.invoke(EffectDetailAction.MOTION)
        }

        layoutActionsBinding.secondLayout.setOnClickListener {
            onEffectControllerChildClicked?.invoke(EffectDetailAction.GLITCH)
        }

        layoutActionsBinding.thirdLayout.setOnClickListener {
            onEffectControllerChildClicked?.invoke(EffectDetailAction.MIRROR)
        }
    }

    /**
     * Hides only, so calling it on an already hidden view does nothing.
     */
    fun slideOut() {
        if (slideHeight == 0f) {
            return
        }

        if (slideState == ViewSlideState.SLIDED_IN) {
            slideState = ViewSlideState.SLIDED_OUT

            isClickable = false

            // Example: with height 90 and the view shown at 0, it animates from 0 to 90.
            slideAnimator.setFloatValues(translationOffset, slideHeight)
            slideAnimator.start()
        }
    }

    fun toggleSlide() {
        //View is not visible.
        if (slideHeight == 0f) {
            return
        }

        if (slideState == ViewSlideState.SLIDED_OUT) {
            slideState = ViewSlideState.SLIDED_IN

            //Prevent touch propagation.
            isClickable = true

            // Slides up to 0 from wherever the view is now.
            slideAnimator.setFloatValues(translationOffset, 0f)
            slideAnimator.start()
        } else {
            slideState = ViewSlideState.SLIDED_OUT

            isClickable = false

            // Slides down to the full height, where the view is out of sight below.
            slideAnimator.setFloatValues(translationOffset, slideHeight)
            slideAnimator.start()
        }
    }

    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(width, height, oldWidth, oldHeight)
        slideHeight = height.toFloat()

        // A shown view is left at 0; a hidden one is moved to the new height.
        if (slideState == ViewSlideState.SLIDED_OUT) {
            translationY = slideHeight
            translationOffset = slideHeight
        }
    }
}
