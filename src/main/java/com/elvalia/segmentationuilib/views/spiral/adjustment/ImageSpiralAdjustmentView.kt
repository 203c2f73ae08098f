/*
 * Inflates a panel with a hue seek bar, a spiral seek bar and a check image, and passes their
 * events to optional lambdas that the owner sets. The panel starts slid out. Once its size is
 * known, it is moved down by its own height, and that height is stored for slideAnimator, whose
 * frames go to SpiralAnimationUpdateListener.
 */
package com.elvalia.segmentationuilib.views.spiral.adjustment

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.databinding.DataBindingUtil
import com.elvalia.segmentationuilib.LayoutResources
import com.elvalia.segmentationuilib.ViewSlideState
import app.databinding.BaseSpiralSeekBarBinding
import seekbar.SeekBarChangeListener
import spiral.SpiralAnimationUpdateListener

class ImageSpiralAdjustmentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    var viewHeight: Float = 0f
    var slidedOutTranslationY: Float = 0f
    val binding: BaseSpiralSeekBarBinding

    /**
     * Because the panel starts as SLIDED_OUT, the first onSizeChanged pushes it below its own
     * position.
     */
    var slideState = ViewSlideState.SLIDED_OUT

    var hueProgressListener: ((Int) -> Unit)? = null
    var spiralSaturationProgressListener: ((Float) -> Unit)? = null

    var onCheckClickedListener: (() -> Unit)? = null


    val slideAnimator: ValueAnimator

    init {
        val inflater = LayoutInflater.from(context)
        binding = DataBindingUtil.inflate(
            inflater, LayoutResources.layout_adjustment_spiral, this, true
        )

        // It is created with no values, so its range must be set before it can animate. Each
        // update frame goes to a listener that holds this view.
        slideAnimator = ValueAnimator.ofFloat().apply {
            duration = 200
            addUpdateListener(
                SpiralAnimationUpdateListener(
                    this@ImageSpiralAdjustmentView
                )
            )
        }

        binding.colorSeekBar.setOnSeekBarChangeListener(object : SeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Raw progress is passed on unchanged, whether the user or code moved the bar.
                hueProgressListener?.invoke(progress)
            }
        })

        binding.spiralSeekBar.setOnSeekBarChangeListener(object : SeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // The value is inverted and scaled: with max 100, progress 25 gives (100-25)/100 =
                // 0.75, and progress at max gives 0.
                val progressTo100 =
                    (binding.spiralSeekBar.max - progress).toFloat() / binding.spiralSeekBar.max
                spiralSaturationProgressListener?.invoke(progressTo100)
            }
        })

        binding.checkImage.setOnClickListener {
            onCheckClickedListener?.invoke()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val viewHeight = h.toFloat()
        this.viewHeight = viewHeight
        // Only a slid-out panel is moved off by its full height. A slid-in panel keeps its
        // translation, but viewHeight is still updated.
        if (slideState == ViewSlideState.SLIDED_OUT) {
            translationY = viewHeight
            slidedOutTranslationY = viewHeight
        }
    }

}
