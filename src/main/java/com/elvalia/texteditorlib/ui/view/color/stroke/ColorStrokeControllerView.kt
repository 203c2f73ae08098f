/*
 * Lets the user pick a text stroke from a list whose first row means no stroke and whose other
 * rows are presets, with a seek bar for width and Colors and Patterns tabs. setColorStrokeData
 * stores selectedData, highlights the matching row, scrolls to it and sets the seek bar. After
 * that, row taps and seek bar drags replace selectedData with a copy and pass it to the matching
 * listener. Until that call selectedData is null, so taps only move the highlight and drags do
 * nothing. The first visible row picks the highlighted tab, and tapping a tab scrolls the list.
 */
package com.elvalia.texteditorlib.ui.view.color.stroke

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.texteditorlib.sticker.shader.ShaderData
import com.elvalia.texteditorlib.ui.data.model.color.TextStyleColorStrokeData
import app.texteditor.databinding.BaseColorsBinding
import app.texteditor.textstyle.TextStrokePresets
import seekbar.SeekBarChangeListener
import com.elvalia.texteditorlib.R

class ColorStrokeControllerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = DEFAULT_INDEX
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        private const val DEFAULT_INDEX = 0
    }

    val binding =
        DataBindingUtil.inflate<BaseColorsBinding>(
            LayoutInflater.from(context),
            R.layout.view_color_stroke_controller,
            this,
            true
        )

    private var strokeWidthChangeListener: ((TextStyleColorStrokeData) -> Unit)? = null

    private var selectionListener: ((TextStyleColorStrokeData, Int) -> Unit)? = null

    private var selectedData: TextStyleColorStrokeData? = null

    private val adapter = ColorStrokeAdapter()

    // The "no stroke" item comes first, followed by the stroke presets.
    private val itemStates = arrayListOf<ColorStrokeItemViewState>().also {
        val applicationContext = context.applicationContext
        it += arrayListOf(
            ColorStrokeItemViewState(
                textStyleColorStrokeData = TextStyleColorStrokeData(shaderData = null)
            )
        )
        it += TextStrokePresets.getPresets(applicationContext).map { textStyleColorStrokeData ->
            ColorStrokeItemViewState(textStyleColorStrokeData)
        }
    }

    /**
     * Position of the first solid-colour preset, or -1 if there is none; it is never 0, since the
     * no-stroke row has a null shader.
     */
    private val colorIndex = itemStates.indexOfFirst {
        it.textStyleColorStrokeData.shaderData is ShaderData.Color
    }

    /**
     * Position of the first pattern preset, or -1 if there is none; rows from here on count as the
     * Patterns part of the list.
     */
    private val patternIndex = itemStates.indexOfFirst {
        it.textStyleColorStrokeData.shaderData is ShaderData.Pattern
    }

    init {
        binding.colorRecycler.adapter = adapter

        // The highlight moves even when selectedData is null. Only when data is present is a copy
        // made, keeping the width and range but taking the tapped row's shader, and that copy goes
        // to selectionListener.
        adapter.setItemClickListener { selectedItemViewState, position ->
            updateSelection(selectedItemViewState)
            selectedData?.let {
                selectedData =
                    it.copy(shaderData = selectedItemViewState.textStyleColorStrokeData.shaderData)

                selectedData?.let {
                    selectionListener?.invoke(it, position)
                }
            }
        }

        binding.strokeSeekBar.setOnSeekBarChangeListener(object : SeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar?,
                seekBarValue: Int,
                isFromUser: Boolean
            ) {
                // Ignores programmatic progress, so setColorStrokeData setting the bar does not
                // fire strokeWidthChangeListener.
                if (isFromUser) {
                    selectedData?.let {
                        val percentage = seekBarValue.toFloat()

                        // Maps 0..100 linearly onto the range: with a range of 2 to 12 and
                        // progress 30, the width is 10 * 30 / 100 + 2 = 5.
                        selectedData = it.copy(
                            strokeWidth = (it.strokeWidthRange.end - it.strokeWidthRange.start) * percentage / 100.0f + it.strokeWidthRange.start
                        )

                        selectedData?.let {
                            strokeWidthChangeListener?.invoke(it)
                        }

                        // Turns the width back into a whole percent for the label: (5 - 2) * 100 /
                        // 10 = 30.
                        binding.strokeValueText.text =
                            ((((selectedData?.strokeWidth ?: 0f) - it.strokeWidthRange.start) * 100.0f / (it.strokeWidthRange.end - it.strokeWidthRange.start)).toInt()).toString()
                    }
                }
            }
        })

        binding.colorRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layoutManager = binding.colorRecycler.getLayoutManager()
                if (layoutManager != null && layoutManager is LinearLayoutManager) {
                    val firstVisibleItem: Int = layoutManager.findFirstVisibleItemPosition()
                    // A first visible row at or past patternIndex selects Patterns; rows before
                    // it, including the no-stroke row, select Colors.
                    if (firstVisibleItem >= patternIndex) {
                        selectPatternTab()
                    } else {
                        selectColorTab()
                    }
                }
            }
        })

        binding.colorsLayout.setOnClickListener {
            selectColorTab()
            binding.colorRecycler.scrollToPosition(colorIndex)
        }

        binding.patternsLayout.setOnClickListener {
            selectPatternTab()
            // The first pattern starts the list, so the scroll listener keeps Pattern marked.
            (binding.colorRecycler.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(patternIndex, 0)
        }

        updateSelection(itemStates.first())
        selectColorTab()
    }

    /**
     * Compares rows by data-class equality on both fields, not by identity. It then refills the
     * adapter with the same item objects and redraws every row.
     */
    private fun updateSelection(selectedItemViewState: ColorStrokeItemViewState) {
        itemStates.forEach {
            it.isSelected = it == selectedItemViewState
        }
        adapter.itemStates.also {
            it.clear()
            it.addAll(itemStates)
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * The active tab gets the blue label and a visible divider; the other tab gets a white label
     * and a hidden divider.
     */
    private fun selectColorTab() {
        binding.colorsLabel.setTextColor(ContextCompat.getColor(context, R.color.texteditorlib_blue))
        binding.colorsDivider.visibility = View.VISIBLE

        binding.patternsLabel.setTextColor(ContextCompat.getColor(context, R.color.color_white))
        binding.divider.visibility = View.INVISIBLE
    }

    private fun selectPatternTab() {
        binding.colorsLabel.setTextColor(ContextCompat.getColor(context, R.color.color_white))
        binding.colorsDivider.visibility = View.INVISIBLE

        binding.patternsLabel.setTextColor(ContextCompat.getColor(context, R.color.texteditorlib_blue))
        binding.divider.visibility = View.VISIBLE
    }

    /**
     * Rows are matched by shader alone, so a shader found in no row leaves nothing highlighted and
     * skips the scroll; the width plays no part in the match.
     */
    fun setColorStrokeData(colorStrokeData: TextStyleColorStrokeData) {
        selectedData = colorStrokeData

        itemStates.forEach {
            it.isSelected =
                it.textStyleColorStrokeData.shaderData == colorStrokeData.shaderData
        }
        adapter.itemStates.also {
            it.clear()
            it.addAll(itemStates)
        }
        adapter.notifyDataSetChanged()

        val selectedColorStrokePosition =
            itemStates.indexOfFirst { it.textStyleColorStrokeData.shaderData == colorStrokeData.shaderData }
        if (selectedColorStrokePosition != -1) {
            binding.colorRecycler.scrollToPosition(selectedColorStrokePosition)
        }

        binding.strokeSeekBar.apply {
            // Setting max before progress keeps the value from being clamped to an older max; a
            // width of 7 in a range of 2 to 12 gives 50, with fractions truncated.
            max = 100
            val percentage =
                (100.0f * (colorStrokeData.strokeWidth - colorStrokeData.strokeWidthRange.start) / (colorStrokeData.strokeWidthRange.end - colorStrokeData.strokeWidthRange.start)).toInt()
            progress = percentage
        }

        binding.strokeValueText.text =
            ((100.0f * (colorStrokeData.strokeWidth - colorStrokeData.strokeWidthRange.start) / (colorStrokeData.strokeWidthRange.end - colorStrokeData.strokeWidthRange.start)).toInt()).toString()
    }

    /**
     * Receives the updated data and the tapped row's position after a row tap, but only once data
     * has been set.
     */
    fun setColorStrokeSelectionListener(itemSelectListener: (TextStyleColorStrokeData, Int) -> Unit) {
        selectionListener = itemSelectListener
    }

    fun setColorStrokeWidthChangeListener(colorStrokeWidthChangeListener: (TextStyleColorStrokeData) -> Unit) {
        strokeWidthChangeListener = colorStrokeWidthChangeListener
    }
}
