/*
 * Edits a shadow's horizontal and vertical offsets with two seek bars, using the ranges carried by
 * the position data. setShadowPositionData stores the data and maps each value onto 0 to 100
 * progress. Each user drag maps the progress back into its range, stores a copy of the data with
 * the new value, passes the whole copy to that axis's listener and refreshes the axis label. Drags
 * do nothing until data has been set, and progress set from code is ignored through the fromUser
 * check.
 */
package com.elvalia.texteditorlib.ui.view.shadow.position

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.SeekBar
import androidx.databinding.DataBindingUtil
import com.elvalia.texteditorlib.ui.data.Range
import com.elvalia.texteditorlib.ui.data.model.shadow.TextStyleShadowPositionData
import app.texteditor.databinding.PositionBaseBinding
import seekbar.SeekBarChangeListener
import com.elvalia.texteditorlib.R
class ShadowPositionControllerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Replaced by a copy on every drag, so an edit on one axis keeps the latest value of the other
     * axis.
     */
    private var shadowPositionData: TextStyleShadowPositionData? = null

    private var horizontalChangeListener: ((TextStyleShadowPositionData) -> Unit)? = null
    private var verticalChangeListener: ((TextStyleShadowPositionData) -> Unit)? = null

    val binding: PositionBaseBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context), R.layout.view_shadow_position_controller, this, true
    )

    init {
        binding.horizontalSeekBar.setOnSeekBarChangeListener(object : SeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if(fromUser){
                    shadowPositionData?.let {
                        // Maps progress 0 to 100 linearly onto the range, for example range
                        // -10..10 with progress 75 gives 20 * 75 / 100 - 10 = 5, and the 100f
                        // keeps the fraction.
                        val value = ((it.shadowHorizontalRange.end - it.shadowHorizontalRange.start) * progress / 100f + it.shadowHorizontalRange.start)
                        shadowPositionData = it.copy(
                            shadowHorizontalValue = value,
                        )

                        // The listener receives the full data, including the other axis's current
                        // value.
                        horizontalChangeListener?.invoke(shadowPositionData!!)

                        binding.horizontalValueView.text = valueToPercent(
                            shadowPositionData!!.shadowHorizontalRange,
                            shadowPositionData!!.shadowHorizontalValue
                        ).toInt().toString()
                    }
                }
            }
        })

        binding.verticalSeekBar.setOnSeekBarChangeListener(object : SeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if(fromUser){
                    shadowPositionData?.let {
                        val value = ((it.shadowVerticalRange.end - it.shadowVerticalRange.start) * progress / 100f + it.shadowVerticalRange.start)
                        shadowPositionData = it.copy(
                            shadowVerticalValue = value,
                        )

                        verticalChangeListener?.invoke(shadowPositionData!!)

                        binding.verticalValueView.text = valueToPercent(
                            shadowPositionData!!.shadowVerticalRange,
                            shadowPositionData!!.shadowVerticalValue
                        ).toInt().toString()
                    }
                }
            }
        })

    }

    companion object {

        fun valueToPercent(range: Range, value: Float): Float {

            // Position of the value within the range as 0 to 100, for example range 0..20 with
            // value 5 gives 25.
            var percent = ((value - range.start) * 100) / (range.end - range.start)

            // Ranges that start below zero are shifted down by 50, so range -10..10 with value 5
            // gives 75 - 50 = 25 and the midpoint shows 0.
            percent = if (range.start < 0) {
                percent - 50
            } else {
                percent
            }

            return percent
        }
    }


    fun setShadowPositionData(shadowPositionData: TextStyleShadowPositionData) {

        this.shadowPositionData = shadowPositionData

        binding.apply {
            // The maximum is set before the progress, so the progress lands on the 0 to 100 scale
            // that the drag mapping assumes.
            verticalSeekBar.max = 100
            // Inverse of the drag mapping, truncated by toInt, for example range -10..10 with
            // value 3.3 gives 66.5, which becomes 66, and because this change is not from the user
            // the listener stays silent.
            verticalSeekBar.progress = (((shadowPositionData.shadowVerticalValue - shadowPositionData.shadowVerticalRange.start) * 100) / (shadowPositionData.shadowVerticalRange.end - shadowPositionData.shadowVerticalRange.start)).toInt()
            verticalValueView.text = valueToPercent(
                shadowPositionData.shadowVerticalRange,
                shadowPositionData.shadowVerticalValue
            ).toInt().toString()

            horizontalSeekBar.max = 100
            horizontalSeekBar.progress = (((shadowPositionData.shadowHorizontalValue - shadowPositionData.shadowHorizontalRange.start) * 100) / (shadowPositionData.shadowHorizontalRange.end - shadowPositionData.shadowHorizontalRange.start)).toInt()
            horizontalValueView.text = valueToPercent(
                shadowPositionData.shadowHorizontalRange,
                shadowPositionData.shadowHorizontalValue
            ).toInt().toString()
        }
    }

    /**
     * Replaces any earlier listener, so each axis reports to only one callback.
     */
    fun setShadowPositionHorizontalChangeListener(shadowPositionHorizontalChangeListener: (TextStyleShadowPositionData) -> Unit) {
        horizontalChangeListener = shadowPositionHorizontalChangeListener
    }

    fun setShadowPositionVerticalChangeListener(shadowPositionVerticalChangeListener: (TextStyleShadowPositionData) -> Unit) {
        verticalChangeListener = shadowPositionVerticalChangeListener
    }
}
