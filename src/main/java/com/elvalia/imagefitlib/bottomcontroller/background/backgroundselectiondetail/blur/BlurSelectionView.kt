/*
 * Shows a panel with a slider that picks the blur level for the selected background item. Each
 * slider change builds a new view state and sends it to onBlurChangedListener as a live preview.
 * Apply sends the current viewState; cancel and back send initialViewState. Each of the three then
 * hides the panel with a shrinking circular reveal and calls the detail-hidden listener. Callers
 * set viewState, initialViewState and revealCenter before showing the panel; while viewState is
 * null, slider changes report null.
 */
package com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.blur

import android.animation.Animator
import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.ViewAnimationUtils
import android.widget.FrameLayout
import android.widget.SeekBar
import com.elvalia.imagefitlib.R
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselection.BackgroundDetailVisibilityListener
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselection.BackgroundListItemViewState
import app.imagefit.databinding.BlurLevelBindingBase
import app.ext.hide
import app.ext.inflateAndAttach
import kotlin.math.hypot
import seekbar.SeekBarChangeListener

internal class BlurSelectionView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {

        /**
         * The panel is hidden with no end action, and the detail-hidden callback runs before the
         * 300 ms animation ends.
         */
        fun confirmSelection(blurSelectionView: BlurSelectionView) {
            blurSelectionView.onBlurChangedListener?.invoke(blurSelectionView.viewState)
            blurSelectionView.hideWithReveal {}
            blurSelectionView.backgroundDetailVisibilityListener?.onDetailHidden()
        }

    }

    val binding = inflateAndAttach<BlurLevelBindingBase>(R.layout.view_blur_selection)

    /**
     * The point the reveal animation shrinks toward; when it is null, the animation centres on the
     * view's top-left corner at 0,0.
     */
    var revealCenter: Point? = null

    var viewState: BackgroundListItemViewState? = null
    /**
     * The state saved when the panel opened; cancel and back send it to the listener again to undo
     * the preview.
     */
    var initialViewState: BackgroundListItemViewState? = null

    var onBlurChangedListener: ((BackgroundListItemViewState?) -> Unit)? = null
    var backgroundDetailVisibilityListener: BackgroundDetailVisibilityListener? = null

    init {
        // Slider starts at the default blur level and range
        BlurModel().apply {
            binding.blurLevelSeekBar.max = blurLevelMax
            binding.blurLevelSeekBar.progress = blurLevel
        }

        binding.blurLevelSeekBar.setOnSeekBarChangeListener(object : SeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Runs for changes made in code as well, since fromUser is ignored. The new model
                // always uses the default maximum, so progress 3 gives BlurModel(3, 4). A
                // programmatic reset, such as the one done on cancel, reports again.
                viewState = viewState?.withBackgroundModel(BlurModel(blurLevel = progress))
                onBlurChangedListener?.invoke(viewState)
            }
        })

        binding.applyButton.setOnClickListener { confirmSelection(this) }
        binding.cancelButton.setOnClickListener(BlurCancelClickListener(this))
        setOnKeyListener(BlurKeyListener(this))
    }

    /**
     * Reads the slider and not viewState, so the maximum is always the default of 4.
     */
    fun getBlurModel(): BlurModel {
        return BlurModel(
                blurLevel = binding.blurLevelSeekBar.progress
        )
    }

    /**
     * Shrinks this view with a circular reveal, then runs [onEnd] and hides it.
     */
    fun hideWithReveal(onEnd: () -> Unit) {
        // The starting radius is the view's diagonal, so the circle covers the whole view even
        // from a corner; a 300 by 400 view gives 500.
        val finalRadius = hypot(measuredWidth.toDouble(), measuredHeight.toDouble()).toFloat()
        val revealAnimator = ViewAnimationUtils.createCircularReveal(
                this,
                revealCenter?.x ?: 0,
                revealCenter?.y ?: 0,
                finalRadius,
                0f
        )
                .setDuration(300)

        revealAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animator: Animator) {
            }

            override fun onAnimationEnd(animator: Animator) {
                // onEnd runs before the view is hidden, so it can still update the slider.
                onEnd()
                hide()
            }

            override fun onAnimationCancel(animator: Animator) {
            }

            override fun onAnimationStart(animator: Animator) {
            }

        })
        revealAnimator.start()
    }
}
