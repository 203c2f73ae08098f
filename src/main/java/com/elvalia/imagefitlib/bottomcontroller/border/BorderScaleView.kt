/*
 * Shows a seek bar for border size and reports each change as an offset from the midpoint plus a
 * relative scale factor. The init block sets the range and default, then every progress change
 * goes through updateScale. updateScale updates the label, notifies the listener and remembers the
 * progress, so each factor is relative to the previous step.
 */
package com.elvalia.imagefitlib.bottomcontroller.border

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.SeekBar
import app.border.BorderScaleData
import app.ext.inflateAndAttach
import app.imagefit.databinding.ScaleBorderBindingBase
import com.elvalia.imagefitlib.R
import seekbar.SeekBarChangeListener

class BorderScaleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : FrameLayout(context, attrs, defStyle) {

    private val binding = inflateAndAttach<ScaleBorderBindingBase>(R.layout.view_border_scale)
    private var scaleChangeListener: ((BorderScaleData) -> Unit)? = null
    private var lastProgress = 0

    init {
        binding.borderSeekBar.apply {
            max = BORDER_VIEW_SCALE_MAX
            progress = BORDER_VIEW_SCALE_DEFAULT
            lastProgress = progress
            // The listener is still null here, so this call only sets the label to 0.
            updateScale(progress)
            setOnSeekBarChangeListener(object : SeekBarChangeListener {

                override fun onProgressChanged(
                    seekBar: SeekBar?,
                    progress: Int,
                    fromUser: Boolean,
                ) {
                    updateScale(progress)
                }
            })
        }
    }

    private fun updateScale(progress: Int) {
        // Shows the offset from the midpoint, so progress 0..200 displays as -100..100.
        binding.scaleTextView.text = (progress - BORDER_VIEW_SCALE_DEFAULT).toString()
        // Each step is 0.1%: moving from 100 to 110 gives 10/1000+1 = 1.01, and moving back gives
        // 0.99.
        val scaleFactor = (progress - lastProgress) / 1000f + 1

        scaleChangeListener?.invoke(
            BorderScaleData(
                progress - BORDER_VIEW_SCALE_DEFAULT,
                scaleFactor
            )
        )
        // Must run after the listener call so the factor above uses the previous position.
        lastProgress = progress
    }

    /**
     * Only the latest listener is kept.
     */
    fun setScaleChangeListener(onScaleChangeListener: (BorderScaleData) -> Unit) {
        this.scaleChangeListener = onScaleChangeListener
    }

    companion object {
        private const val BORDER_VIEW_SCALE_MAX = 200
        private const val BORDER_VIEW_SCALE_DEFAULT = 100
    }
}
