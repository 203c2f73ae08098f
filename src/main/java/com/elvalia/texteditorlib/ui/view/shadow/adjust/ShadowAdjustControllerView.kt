/*
 * A pair of seek bars that edit a text shadow's blur and opacity. setShadowAdjustData stores the
 * data and maps each value onto a 0 to 100 progress and a percent label. A user drag maps the
 * progress back into the value's range and replaces the stored data with a copy. It then invokes
 * the matching listener with that copy and refreshes the label. Drags made before any data has
 * been set change nothing, and the listeners are optional.
 */
package com.elvalia.texteditorlib.ui.view.shadow.adjust

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.SeekBar

import androidx.databinding.DataBindingUtil

import com.elvalia.texteditorlib.R
import app.texteditor.databinding.BaseSeekBarBinding
import com.elvalia.texteditorlib.ui.data.Range
import com.elvalia.texteditorlib.ui.data.model.shadow.TextStyleShadowAdjustData

import seekbar.SeekBarChangeListener

class ShadowAdjustControllerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val binding: BaseSeekBarBinding =
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_shadow_adjust_controller, this, true)

    init {
        // The first bar edits blur; the second bar below edits opacity the same way using alpha
        // and alphaRange.
        binding
            .firstSeekBar
            .setOnSeekBarChangeListener(
                object : SeekBarChangeListener {
                    override fun onProgressChanged(
                        seekBar: SeekBar,
                        progress: Int,
                        fromUser: Boolean
                    ) {
                        // Only user drags are handled, so the progress set in setShadowAdjustData
                        // does not write the data back or notify anyone.
                        if (fromUser) {
                            // Example: with blurRange 0 to 25 and progress 40, the new blurValue
                            // is 25 * 40 / 100 + 0 = 10.
                            adjustData?.let { currentData ->
                                adjustData =
                                    currentData.copy(
                                        blurValue =
                                        (currentData.blurRange.end - currentData.blurRange.start) * progress / 100.0f +
                                            currentData.blurRange.start
                                    )

                                // The listener receives the new copy only after it has replaced
                                // the stored data.
                                adjustData?.let { currentData -> blurChangeListener?.invoke(currentData) }
                                // The label shows the value's position in its range as a whole
                                // percent; toInt truncates, so 33.7 shows 33.
                                binding
                                    .firstLabel
                                    .text = valueToPercent(
                                    adjustData!!.blurRange,
                                    adjustData!!.blurValue
                                )
                                    .toInt()
                                    .toString()
                            }
                        }
                    }
                }
            )

        binding
            .secondSeekBar
            .setOnSeekBarChangeListener(
                object : SeekBarChangeListener {
                    override fun onProgressChanged(
                        seekBar: SeekBar,
                        progress: Int,
                        fromUser: Boolean
                    ) {
                        if (fromUser) {
                            // Example: with alphaRange 0.2 to 1.0 and progress 50, the new alpha
                            // is 0.8 * 50 / 100 + 0.2 = 0.6.
                            adjustData?.let { currentData ->
                                adjustData =
                                    currentData.copy(
                                        alpha =
                                        (currentData.alphaRange.end - currentData.alphaRange.start) * progress / 100.0f +
                                            currentData.alphaRange.start
                                    )

                                // Only the opacity listener is told, not the blur listener.
                                adjustData?.let { currentData -> opacityChangeListener?.invoke(currentData) }
                                binding
                                    .secondLabel
                                    .text = valueToPercent(
                                    adjustData!!.alphaRange,
                                    adjustData!!.alpha
                                )
                                    .toInt()
                                    .toString()
                            }
                        }
                    }
                }
            )
    }

    /**
     * Null until setShadowAdjustData is called; each drag stores a copy rather than changing the
     * previous object.
     */
    private var adjustData: TextStyleShadowAdjustData? = null
    /**
     * Null means drags update the bar and label without notifying anyone.
     */
    private var blurChangeListener: ((TextStyleShadowAdjustData) -> Unit)? = null
    private var opacityChangeListener: ((TextStyleShadowAdjustData) -> Unit)? = null

    fun setShadowAdjustBlurChangeListener(shadowAdjustBlurChangeListener: (TextStyleShadowAdjustData) -> Unit) {
        blurChangeListener = shadowAdjustBlurChangeListener
    }

    fun setShadowAdjustOpacityChangeListener(shadowAdjustOpacityChangeListener: (TextStyleShadowAdjustData) -> Unit) {
        opacityChangeListener = shadowAdjustOpacityChangeListener
    }

    fun setShadowAdjustData(shadowAdjustData: TextStyleShadowAdjustData) {
        adjustData = shadowAdjustData

        // A fixed 0 to 100 scale lets progress read directly as a percent of the range.
        binding.firstSeekBar.max = 100
        // This is the inverse of the drag mapping; for example, blur 10 in 0 to 25 gives progress
        // 40. Fractions are truncated by toInt.
        binding.firstSeekBar.progress =
            ((shadowAdjustData.blurValue - shadowAdjustData.blurRange.start) * 100.0f /
                (shadowAdjustData.blurRange.end - shadowAdjustData.blurRange.start)).toInt()

        binding.secondSeekBar.max = 100
        binding.secondSeekBar.progress =
            ((shadowAdjustData.alpha - shadowAdjustData.alphaRange.start) * 100.0f /
                (shadowAdjustData.alphaRange.end - shadowAdjustData.alphaRange.start)).toInt()

        // The labels use the same formula as the progress, so each label shows the same number as
        // its bar's position.
        binding.firstLabel.text = valueToPercent(
            shadowAdjustData.blurRange,
            shadowAdjustData.blurValue
        ).toInt().toString()

        binding.secondLabel.text = valueToPercent(
            shadowAdjustData.alphaRange,
            shadowAdjustData.alpha
        ).toInt().toString()
    }

    companion object {
        /**
         * Linear position of the value within the range, scaled to 0 to 100; a value outside the
         * range gives less than 0 or more than 100. Example: 0.6 in 0.2 to 1.0 gives 50.
         */
        private fun valueToPercent(range: Range, value: Float): Float {
            return 100.0f * (value - range.start) / (range.end - range.start)
        }
    }
}
