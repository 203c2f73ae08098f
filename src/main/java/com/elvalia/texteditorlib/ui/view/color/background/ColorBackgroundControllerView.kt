/*
 * Background color picker made of three parts: a list of background presets headed by an empty
 * entry, an opacity seek bar with a percentage label, and two headers that highlight according to
 * the list's scroll position. setColorBackgroundData supplies the current data. Until it is
 * called, taps only move the highlight and the seek bar reports nothing. A tap copies the chosen
 * shaderData into the held data and reports it with the row's position, and a user seek copies in
 * a new alpha and reports that. Every selection change rewrites the isSelected flags on the shared
 * ColorBackgroundItemViewState list and refills the adapter from it.
 */
package com.elvalia.texteditorlib.ui.view.color.background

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
import com.elvalia.texteditorlib.ui.data.model.color.TextStyleColorBackgroundData
import app.texteditor.databinding.TextLayoutBaseBinding
import seekbar.SeekBarChangeListener
import com.elvalia.texteditorlib.R
import app.texteditor.textstyle.TextColorBackgroundPresets
import app.clickaction.MultiClickListener
import com.elvalia.melsavel.rate.noreward.RateDialogClickHandler

class ColorBackgroundControllerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = DEFAULT_VALUE
) : FrameLayout(
    context,
    attrs,
    defStyleAttr
) {

    /**
     * The data being edited. It is null until setColorBackgroundData is called, and each edit
     * replaces it with a copy instead of changing it.
     */
    private var selectedColorData: TextStyleColorBackgroundData? = null

    val binding: TextLayoutBaseBinding =
        DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.view_color_background_controller,
            this,
            true
        )

    private val adapter: ColorBackgroundAdapter =
        ColorBackgroundAdapter()

    private var opacityChangeListener: ((TextStyleColorBackgroundData) -> Unit)? = null
    private var selectionListener: ((TextStyleColorBackgroundData, Int) -> Unit)? = null
    /**
     * Source of truth for the rows. adapter.items is refilled from these same instances after each
     * change, so a position in this list equals the adapter position.
     */
    private val itemViewStates: ArrayList<ColorBackgroundItemViewState>
    /**
     * These hold the first index whose preset is a ShaderData.Color or a ShaderData.Pattern, or -1
     * if there is none. The scroll listener compares the first visible row against
     * patternItemIndex.
     */
    internal val colorItemIndex: Int
    internal val patternItemIndex: Int

    init {
        val appContext = context.applicationContext

        itemViewStates = arrayListOf()

        // Index 0 is the entry with null shader data. Init selects it.
        itemViewStates.add(ColorBackgroundItemViewState(TextStyleColorBackgroundData(null)))

        // Presets are appended after the empty entry, so preset n sits at index n + 1.
        TextColorBackgroundPresets.loadPresets(appContext).mapTo(itemViewStates) {
            ColorBackgroundItemViewState(it)
        }

        colorItemIndex = itemViewStates.indexOfFirst { it.textStyleColorBackgroundData.shaderData is ShaderData.Color }
        patternItemIndex = itemViewStates.indexOfFirst { it.textStyleColorBackgroundData.shaderData is ShaderData.Pattern }

        binding.recyclerView.adapter = adapter
        // The highlight moves even when there is no data yet. The selection is reported only after
        // setColorBackgroundData has supplied data; the reported copy keeps its alpha and takes
        // the row's shaderData.
        adapter.itemClickListener = { selectedItemViewState, position ->
            updateSelection(selectedItemViewState)

            selectedColorData?.let {
                selectedColorData = it.copy(
                    shaderData = selectedItemViewState.textStyleColorBackgroundData.shaderData
                )

                selectionListener?.let { listener ->
                    selectedColorData?.let { data ->
                        listener(
                            data,
                            position
                        )
                    }
                }
            }
        }
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Programmatic changes are ignored, such as setColorBackgroundData setting
                // progress, so loading data does not echo back as an opacity change.
                if (fromUser) {
                    selectedColorData?.let { data ->
                        val range = data.alphaRange
                        // Maps the 0..100 progress onto the alpha range
                        val newAlpha = ((range.end - range.start) * progress) / 100f + range.start

                        // For example, with alphaRange 0.2..1.0 and progress 50, newAlpha is 0.8 *
                        // 50 / 100 + 0.2 = 0.6. The label below inverts this: (0.6 - 0.2) * 100 /
                        // 0.8 = 50.
                        selectedColorData = data.copy(alpha = newAlpha)

                        selectedColorData?.let { colorData ->
                            opacityChangeListener?.invoke(colorData)

                            // The label is recomputed from the stored alpha rather than taken from
                            // progress, so it shows the same truncated percentage that
                            // setColorBackgroundData would show.
                            binding.unitView.text = run {
                                val selectedColorData = this@ColorBackgroundControllerView.selectedColorData!!
                                ((selectedColorData.alpha - selectedColorData.alphaRange.start) * 100f / (selectedColorData.alphaRange.end - selectedColorData.alphaRange.start)).toInt().toString()
                            }
                        }
                    }
                }
            }
        })
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layoutManager = binding.recyclerView.layoutManager

                if (layoutManager != null && layoutManager is LinearLayoutManager) {
                    // Once the first visible row reaches the first pattern preset, the pattern
                    // header is highlighted. Scrolling back above that row restores the color
                    // header.
                    if (layoutManager.findFirstVisibleItemPosition() >= patternItemIndex) {
                        selectPatternTab()
                    } else {
                        selectColorTab()
                    }
                }
            }
        })
        binding.firstLayout.setOnClickListener(MultiClickListener(this, 6))
        binding.secondLayout.setOnClickListener(RateDialogClickHandler(this, 6))

        // The view starts with the empty entry at index 0 highlighted and the color header active,
        // before any data is set.
        updateSelection(itemViewStates.first())
        selectColorTab()
    }

    /**
     * Clears every other entry's flag and rebinds all rows through notifyDataSetChanged.
     */
    private fun updateSelection(selectedItemViewState: ColorBackgroundItemViewState) {
        itemViewStates.forEach {
            it.isSelected = it == selectedItemViewState
        }

        with(adapter.items) {
            clear()
            addAll(itemViewStates)
        }

        adapter.notifyDataSetChanged()
    }

    /**
     * The two header methods swap which of titleView and valueView is blue and which divider is
     * visible. Neither one scrolls the list.
     */
    internal fun selectColorTab() {
        binding.titleView.setTextColor(ContextCompat.getColor(context, R.color.texteditorlib_blue))
        binding.firstDivider.visibility = View.VISIBLE

        binding.valueView.setTextColor(ContextCompat.getColor(context, R.color.color_white))
        binding.secondDivider.visibility = View.INVISIBLE
    }

    internal fun selectPatternTab() {
        binding.titleView.setTextColor(ContextCompat.getColor(context, R.color.color_white))
        binding.firstDivider.visibility = View.INVISIBLE

        binding.valueView.setTextColor(ContextCompat.getColor(context, R.color.texteditorlib_blue))
        binding.secondDivider.visibility = View.VISIBLE
    }

    fun setColorBackgroundData(colorBackgroundData: TextStyleColorBackgroundData) {
        this.selectedColorData = colorBackgroundData

        itemViewStates.forEach {
            // Entries match by shaderData alone, so alpha has no effect on the highlight, and null
            // shaderData selects the empty entry at index 0.
            it.isSelected = it.textStyleColorBackgroundData.shaderData == colorBackgroundData.shaderData
        }

        with(adapter.items) {
            clear()
            addAll(itemViewStates)
        }

        adapter.notifyDataSetChanged()

        val position =
            itemViewStates.indexOfFirst { it.textStyleColorBackgroundData.shaderData == colorBackgroundData.shaderData }
        // A result of -1 means no entry has that shaderData, and the list then keeps its scroll
        // position.
        if (position != -1) {
            binding.recyclerView.scrollToPosition(position)
        }

        // max is set before progress so the value is not clamped to an older max. Progress and
        // label use the same mapping as the seek listener: for example, alpha 0.6 in the range
        // 0.2..1.0 gives 50.
        binding.seekBar.max = 100
        binding.seekBar.progress =
            ((colorBackgroundData.alpha - colorBackgroundData.alphaRange.start) * 100f / (colorBackgroundData.alphaRange.end - colorBackgroundData.alphaRange.start)).toInt()
        binding.unitView.text = ((colorBackgroundData.alpha - colorBackgroundData.alphaRange.start) * 100f / (colorBackgroundData.alphaRange.end - colorBackgroundData.alphaRange.start)).toInt().toString()
    }

    /**
     * Both listeners are stored here and called from the list tap and seek bar handlers in init.
     * Setting a listener replaces the previous one.
     */
    fun setColorBackgroundOpacityChangeListener(colorBackgroundOpacityChangeListener: (TextStyleColorBackgroundData) -> Unit) {
        this.opacityChangeListener = colorBackgroundOpacityChangeListener
    }

    fun setColorBackgroundSelectionListener(itemSelectListener: (TextStyleColorBackgroundData, Int) -> Unit) {
        this.selectionListener = itemSelectListener
    }

    companion object {
        private const val DEFAULT_VALUE = 0
    }
}
