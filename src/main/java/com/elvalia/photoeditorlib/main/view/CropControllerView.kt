/*
 * A row of four crop buttons that slides vertically between shown and hidden. Hidden means
 * translationY equals the view's own height, and shown means translationY is 0. onSizeChanged
 * records that height and parks a hidden view below. toggleSlide and slideOut then animate from
 * wherever the view currently is. Until the first layout pass the height is 0, so neither slide
 * method does anything. Button clicks are reported through onCropControllerChildClicked and are
 * dropped while it is null.
 */
package com.elvalia.photoeditorlib.main.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import app.binding.LayoutActionsBinding
import com.elvalia.photoeditorlib.main.action.CropDetailAction
import com.elvalia.photoeditorlib.R

class CropControllerView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = DEFAULT_FLAG
) : LinearLayout(
    context,
    attributeSet,
    defStyle
) {

    /**
     * One animator serves both directions; setFloatValues gives it new end points before each
     * start.
     */
    private val slideAnimator: ValueAnimator
    private var slideHeight: Float = 0f

    //Only Y axis is concerned.
    private var translationOffset: Float = 0f

    /**
     * Starts hidden, so the first onSizeChanged parks the view off by its height.
     */
    private var slideState: ViewSlideState = ViewSlideState.SLIDED_OUT

    var onCropControllerChildClicked: ((CropDetailAction) -> Unit)? = null

    companion object {
        private const val DEFAULT_FLAG = 0
    }

    init {
        slideAnimator = ValueAnimator.ofFloat().apply {
            duration = 200L

            addUpdateListener { animator ->
                translationOffset = animator.animatedValue as Float
                // The offset is updated every frame, so a slide that reverses midway starts from
                // the current position.
                translationY = animator.animatedValue as Float
            }
        }

        val layoutActionsBinding = DataBindingUtil.inflate<LayoutActionsBinding>(
            LayoutInflater.from(context),
            R.layout.view_crop_controller,
            this,
            true
        )

        layoutActionsBinding.firstLayout.setOnClickListener {
            onCropControllerChildClicked?.invoke(CropDetailAction.CROP)
        }

        layoutActionsBinding.secondLayout.setOnClickListener {
            onCropControllerChildClicked?.invoke(CropDetailAction.ROTATE)
        }

        layoutActionsBinding.thirdLayout.setOnClickListener {
            // The third button sends FLIP and the fourth TRANSFORM, so button order differs from
            // the enum order.
            onCropControllerChildClicked?.invoke(CropDetailAction.FLIP)
        }


        layoutActionsBinding.fourthLayout.setOnClickListener {
            onCropControllerChildClicked?.invoke(CropDetailAction.TRANSFORM)
        }
    }

    /**
     * Only hides. Unlike toggleSlide, a view that is already hidden stays hidden and is not
     * animated.
     */
    fun slideOut() {
        if (slideHeight == 0f) {
            return
        }

        if (slideState == ViewSlideState.SLIDED_IN) {
            slideState = ViewSlideState.SLIDED_OUT

            // With clickable off, touches the view does not consume reach the views beneath it.
            isClickable = false

            // Example: with height 120 and the view halfway at 60, it animates from 60 to 120.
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

            // Animates from the current offset to 0; for a fully hidden view of height 120, that
            // is 120 to 0.
            slideAnimator.setFloatValues(translationOffset, 0f)
            slideAnimator.start()
        } else {
            slideState = ViewSlideState.SLIDED_OUT

            isClickable = false

            slideAnimator.setFloatValues(translationOffset, slideHeight)
            slideAnimator.start()
        }
    }

    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(width, height, oldWidth, oldHeight)
        slideHeight = height.toFloat()

        // A shown view stays at 0 whatever its height, so only a hidden view needs re-parking at
        // the new height.
        if (slideState == ViewSlideState.SLIDED_OUT) {
            translationY = slideHeight
            translationOffset = slideHeight
        }
    }
}
