/*
 * Panel for picking a text style preset, colour or pattern, from a list, plus an opacity bar and
 * two tabs. The host pushes the current style with setColorFontData. Tapping a row keeps the
 * current alpha, swaps in that row's shader and reports the result through the selection listener.
 * Dragging the bar rescales alpha within the data's range and reports through the opacity
 * listener. The tabs follow scrolling: when the first visible row is at or past the first pattern,
 * Pattern is marked. Until setColorFontData runs, taps only move the highlight and bar moves
 * report nothing.
 */
package com.elvalia.texteditorlib.ui.view.color.font

import android.annotation.SuppressLint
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
import com.elvalia.texteditorlib.ui.data.model.color.TextStyleColorFontData
import app.texteditor.databinding.ViewColorFontControllerBinding
import seekbar.SeekBarChangeListener
import app.texteditor.textstyle.TextStylePresets
import com.elvalia.texteditorlib.R

@SuppressLint("NotifyDataSetChanged")
class ColorFontControllerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        const val defaultIndex = 0
    }

    /**
     * The style being edited. Every edit replaces it with a copy rather than mutating it.
     */
    private var selectedData: TextStyleColorFontData? = null

    private var selectionListener: ((TextStyleColorFontData, Int) -> Unit)? = null
    private var opacityChangeListener: ((TextStyleColorFontData) -> Unit)? = null

    val binding: ViewColorFontControllerBinding =
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_color_font_controller, this, true)

    private val adapter = ColorFontAdapter()

    /**
     * Presets are loaded once, with nulls dropped. Their order defines where colours end and
     * patterns begin.
     */
    private val itemViewStates = ArrayList(TextStylePresets.getPresets(context.applicationContext).filterNotNull().map { ColorFontItemViewState(it) })

    private val shaderColorStartIndex = itemViewStates.indexOfFirst { it.textStyleColorFontData.shaderData is ShaderData.Color }
    /**
     * Both indexes are -1 when no preset of that kind exists. With patternStartIndex at -1, every
     * scroll marks Pattern.
     */
    private val patternStartIndex = itemViewStates.indexOfFirst { it.textStyleColorFontData.shaderData is ShaderData.Pattern }

    init {
        binding.recyclerViewColorFont.adapter = adapter

        // The highlight moves even while selectedData is null. Only the shader is copied over, so
        // alpha and its range carry into the new style.
        adapter.itemClickListener = { selectedItemViewState, position ->
            selectItem(selectedItemViewState)
            selectedData = selectedData?.copy(
                shaderData = selectedItemViewState.textStyleColorFontData.shaderData
            )
            selectedData?.let {
                selectionListener?.invoke(it, position)
            }
        }

        binding.seekBarOpacity.setOnSeekBarChangeListener(object : SeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
                // Setting progress from setColorFontData also lands here with fromUser false. This
                // check keeps that from echoing back to the opacity listener.
                if (fromUser && selectedData != null) {
                    // Maps percent to the alpha range. For example, with range 0..200 and progress
                    // 50: 200*50/100+0 = 100.
                    selectedData = selectedData?.copy(
                        alpha = (selectedData!!.alphaRange.end - selectedData!!.alphaRange.start) * progress / 100 + selectedData!!.alphaRange.start
                    )
                    selectedData?.let {
                        opacityChangeListener?.invoke(it)
                    }

                    // The label is derived back from the stored alpha, not from progress. Alpha
                    // 100 in range 0..200 gives 50.
                    binding.textViewOpacity.text = ((selectedData!!.alpha - selectedData!!.alphaRange.start) * 100 / (selectedData!!.alphaRange.end - selectedData!!.alphaRange.start)).toInt().toString()
                }
            }
        })

        binding.recyclerViewColorFont.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Any other layout manager leaves the tabs as they are.
                when (binding.recyclerViewColorFont.layoutManager) {
                    is LinearLayoutManager -> {
                        val firstVisiblePosition =
                            (binding.recyclerViewColorFont.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                        if (firstVisiblePosition >= patternStartIndex) {
                            showPatternTab()
                        } else {
                            showColorTab()
                        }
                    }
                }
            }
        })

        binding.layoutColor.setOnClickListener {
            showColorTab()
            binding.recyclerViewColorFont.scrollToPosition(shaderColorStartIndex)
        }

        binding.layoutPattern.setOnClickListener {
            showPatternTab()
            // The first pattern starts the list, so the scroll listener keeps Pattern marked.
            (binding.recyclerViewColorFont.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(patternStartIndex, 0)
        }

        // Needs at least one preset, since first() throws on an empty list.
        selectItem(itemViewStates.first())
        showColorTab()
    }

    /**
     * Refills the adapter with the same instances and redraws every row, because any row's
     * highlight may have changed.
     */
    private fun selectItem(selectedItemViewState: ColorFontItemViewState) {
        itemViewStates.forEach { it.isSelected = it == selectedItemViewState }
        adapter.items.clear()
        adapter.items.addAll(itemViewStates)
        adapter.notifyDataSetChanged()
    }

    private fun showColorTab() {
        binding.textViewColor.setTextColor(
            ContextCompat.getColor(
                context,
                R.color.texteditorlib_blue
            )
        )
        binding.viewColorIndicator.visibility = View.VISIBLE
        binding.textViewPattern.setTextColor(
            ContextCompat.getColor(
                context,
                R.color.color_white
            )
        )
        binding.viewPatternIndicator.visibility = View.INVISIBLE
    }

    private fun showPatternTab() {
        binding.textViewColor.setTextColor(
            ContextCompat.getColor(
                context,
                R.color.color_white
            )
        )
        binding.viewColorIndicator.visibility = View.INVISIBLE
        binding.textViewPattern.setTextColor(
            ContextCompat.getColor(
                context,
                R.color.texteditorlib_blue
            )
        )
        binding.viewPatternIndicator.visibility = View.VISIBLE
    }

    fun setColorFontData(colorFontData: TextStyleColorFontData) {
        selectedData = colorFontData
        // Matching is by shader equality. If nothing matches, no row is highlighted and no scroll
        // happens.
        itemViewStates.forEach { it.isSelected = it.textStyleColorFontData.shaderData == colorFontData.shaderData }

        adapter.items.clear()
        adapter.items.addAll(itemViewStates)
        adapter.notifyDataSetChanged()

        val indexToSelect = itemViewStates.indexOfFirst { it.textStyleColorFontData.shaderData == colorFontData.shaderData }
        if (indexToSelect != -1) {
            binding.recyclerViewColorFont.scrollToPosition(indexToSelect)
        }

        // Progress is the alpha's position within its range, in percent
        binding.seekBarOpacity.max = 100
        // This assignment fires onProgressChanged with fromUser false, which does not notify the
        // listener.
        binding.seekBarOpacity.progress =
            ((colorFontData.alpha - colorFontData.alphaRange.start) * 100 / (colorFontData.alphaRange.end - colorFontData.alphaRange.start)).toInt()
        binding.textViewOpacity.text = ((colorFontData.alpha - colorFontData.alphaRange.start) * 100 / (colorFontData.alphaRange.end - colorFontData.alphaRange.start)).toInt().toString()
    }

    fun setColorFontOpacityChangeListener(colorFontOpacityChangeListener: (TextStyleColorFontData) -> Unit) {
        // Only one listener is kept; a new call replaces the previous one.
        opacityChangeListener = colorFontOpacityChangeListener
    }

    fun setColorFontSelectionListener(itemSelectListener: (TextStyleColorFontData, Int) -> Unit) {
        // The position passed along is the tapped row's adapter position at tap time.
        selectionListener = itemSelectListener
    }
}
