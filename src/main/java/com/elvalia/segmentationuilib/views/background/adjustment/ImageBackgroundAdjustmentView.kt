/*
 * The panel hands only user-made seek bar changes to listeners that the host sets, and it tracks
 * where it sits vertically. Blur and shadow pass raw progress, while saturation is inverted and
 * scaled to 0..1. The panel starts slid out. Each size change places it one full height down while
 * slideState stays SLIDED_OUT, and slideAnimator writes every frame to both translationY and
 * slideOutY.
 */
package com.elvalia.segmentationuilib.views.background.adjustment

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.databinding.DataBindingUtil
import app.databinding.BaseSeekBarBinding
import com.elvalia.segmentationuilib.LayoutResources
import com.elvalia.segmentationuilib.ViewSlideState
import seekbar.SeekBarChangeListener

/**
 * The background's adjustment panel (layout_adjustment_background): blur, saturation and shadow
 * seek bars and a check button; it slides in over the background list.
 */
class ImageBackgroundAdjustmentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val binding: BaseSeekBarBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context), LayoutResources.layout_adjustment_background, this, true
    )

    var blurProgressListener: ((Int) -> Unit)? = null

    var backgroundSaturationProgressListener: ((Float) -> Unit)? = null

    var shadowAlphaProgressListener: ((Int) -> Unit)? = null

    var onCheckClickedListener: (() -> Unit)? = null

    var slideState = ViewSlideState.SLIDED_OUT

    var slideHeight: Float = 0f

    var slideOutY: Float = 0f

    /**
     * It is created with no values, so whoever starts it supplies the start and end positions.
     * Each frame moves the view and records the same offset in slideOutY.
     */
    val slideAnimator: ValueAnimator = ValueAnimator.ofFloat().apply {
        duration = 200
        addUpdateListener {
            translationY = it.animatedValue as Float
            slideOutY = it.animatedValue as Float
        }
    }

    init {
        binding.blurSeekBar.setOnSeekBarChangeListener(object : SeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // The fromUser check keeps setProgress calls made in code from echoing back to the
                // listeners.
                if (fromUser) blurProgressListener?.invoke(progress)
            }
        })
        binding.saturationSeekBar.setOnSeekBarChangeListener(object : SeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    // The value is inverted and normalized. With max 100, progress 0 gives 1.0, 25
                    // gives 0.75 and 100 gives 0.0. A max of 0 gives 0f/0, which is NaN.
                    backgroundSaturationProgressListener?.invoke(
                        (seekBar.max - progress).toFloat() / seekBar.max
                    )
                }
            }
        })
        binding.shadowSeekBar.setOnSeekBarChangeListener(object : SeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) shadowAlphaProgressListener?.invoke(progress)
            }
        })
        binding.checkImage.setOnClickListener {
            onCheckClickedListener?.invoke()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Keeping the current height means a slide-out moves the panel down by exactly its own
        // height.
        slideHeight = h.toFloat()
        // The offset resets only while the panel is slid out, so a layout pass does not snap a
        // shown or moving panel.
        if (slideState == ViewSlideState.SLIDED_OUT) {
            translationY = slideHeight
            slideOutY = slideHeight
        }
    }
}
