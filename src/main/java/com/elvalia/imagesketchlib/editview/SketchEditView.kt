/*
 * Presents the sketch editing panel, inflated into this FrameLayout: a list of color or background
 * options, a tabbed progress controller and brush buttons. setSketchMode rebuilds the option list
 * for a mode, selects its first entry and rebuilds the controller tabs. setSelectedIndex keeps one
 * item flagged as selected and rebinds only the affected rows. Selection state lives in
 * selectedIndex and sketchItemViewStateList, which the two getters read to report the chosen color
 * string or background URL. Taps, slider changes and brush changes go out through the nullable
 * listener properties, and animator slides the panel in from its own height to zero.
 */
package com.elvalia.imagesketchlib.editview

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.SimpleItemAnimator

import com.elvalia.gallerylib.ui.ActionClickListener
import com.elvalia.imagesketchlib.R
import com.elvalia.imagesketchlib.SketchMode
import com.elvalia.imagesketchlib.background.SketchBackgroundUrls
import com.elvalia.imagesketchlib.colorview.SketchColorData
import com.elvalia.imagesketchlib.colorview.SketchColorItemViewState
import com.elvalia.imagesketchlib.colorview.SketchColorType
import com.elvalia.imagesketchlib.progresscontroller.ProgressControlMode
import com.elvalia.imagesketchlib.progresscontroller.ProgressControllerTabItem
import com.elvalia.imagesketchlib.progresscontroller.ProgressViewState
import com.elvalia.imagesketchlib.sketchview.BrushType

import app.ui.binding2.SketchEditViewBinding
import sketch.palette.SelectableItem
import sketch.palette.SketchBackgroundItemViewState
import sketch.palette.SketchColorPalettes

class SketchEditView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr) {

    companion object {
        /**
         * Position that is selected and scrolled to after each mode change, which is the first
         * option.
         */
        private const val DEFAULT_INDEX = 0
    }

    /**
     * Inflated with attachToParent true, so the layout's views become children of this view and
     * already exist when the init block wires them.
     */
    val binding: SketchEditViewBinding =
        DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.layout_sketch_edit,
            this,
            true
        )

    val adapter = SketchItemAdapter()
    /**
     * Moves the container vertically; onSizeChanged sets its range from the view height down to 0,
     * so the panel slides up into place over 250 ms.
     */
    val animator = ValueAnimator.ofFloat().apply {
        duration = 250

        addUpdateListener {
            binding.container.translationY = it.animatedValue as Float
        }
    }

    // -1 means that no item is selected
    private var selectedIndex = -1
    /**
     * Options for the current mode, replaced as a whole by setSketchMode; each item's
     * selectedIndex equals its position in this list.
     */
    var sketchItemViewStateList = arrayListOf<SelectableItem>()

    var onProgressViewStateChangeListener: ((progressViewState: ProgressViewState) -> Unit)? =
        null
    var onSketchItemViewStateChangeListener: ((sketchItemViewState: SelectableItem) -> Unit)? =
        null
    var onSketchEditViewHideListener: (() -> Unit)? = null
    var onBrushTypeChangeListener: ((brushType: BrushType) -> Unit)? = null

    var onProgressControlModeChanged: ((mode: ProgressControlMode) -> Unit)? = null

    /**
     * Tells the listener first, then binds a fresh state and runs executePendingBindings so the
     * brush UI changes at once instead of on the next frame.
     */
    fun selectBrushType(brushType: BrushType) {
        onBrushTypeChangeListener?.invoke(brushType)

        val sketchEditViewState = SketchEditViewState(brushType = brushType)
        binding.setEditState(sketchEditViewState)
        binding.executePendingBindings()
    }

    /**
     * Moves the single selected flag from the old row to index, where -1 means none; a
     * non-negative index must lie inside sketchItemViewStateList or the lookup throws. For
     * example, going from 2 to 5 clears item 2, sets item 5 and notifies only rows 2 and 5.
     * Passing the current index again clears and then sets the same item.
     */
    fun setSelectedIndex(index: Int) {
        val previousSelectedIndex = selectedIndex

        if (previousSelectedIndex != -1) {
            val previousItem = sketchItemViewStateList[previousSelectedIndex]
            previousItem.setSelected(false)
        }

        if (index != -1) {
            val newSelectedItem = sketchItemViewStateList[index]
            newSelectedItem.setSelected(true)
            newSelectedItem.selectedIndex = index
        }

        // The adapter's items are refilled from the model list before notifying, so the changed
        // rows bind against the current objects.
        adapter.items.apply {
            clear()
            addAll(sketchItemViewStateList)
        }

        if (previousSelectedIndex != -1) {
            adapter.notifyItemChanged(previousSelectedIndex)
        }

        if (index != -1) {
            adapter.notifyItemChanged(index)
        }

        // Stored last, because the steps above still need the previous value.
        selectedIndex = index
    }

    /**
     * Rebuilds everything for a new mode in this order: option list, default selection, adapter
     * contents, controller tabs and slider start value.
     */
    fun setSketchMode(sketchMode: SketchMode, progressControlMode: ProgressControlMode) {
        // Cleared first so that setSelectedIndex below does not try to deselect an old position
        // inside the new list, which could hit the wrong item or run past its end.
        selectedIndex = -1

        // SKETCH_SINGLE, SKETCH_DOUBLE and SKETCH_FLIP all load singleColors. Modes without a
        // branch get an empty list, which leaves nothing selected and skips the listener call
        // below.
        sketchItemViewStateList = when (sketchMode) {
            SketchMode.SKETCH_SINGLE -> arrayListOf<SelectableItem>().apply {
                SketchColorPalettes.singleColors.forEach { sketchColorData ->
                    add(SketchColorItemViewState(sketchColorData, false))
                }
            }

            SketchMode.SKETCH_DOUBLE -> arrayListOf<SelectableItem>().apply {
                SketchColorPalettes.singleColors.forEach { sketchColorData ->
                    add(SketchColorItemViewState(sketchColorData, false))
                }
            }

            SketchMode.SKETCH_FLIP -> arrayListOf<SelectableItem>().apply {
                SketchColorPalettes.singleColors.forEach { sketchColorData ->
                    add(SketchColorItemViewState(sketchColorData, false))
                }
            }

            SketchMode.SKETCH_GLOW -> arrayListOf<SelectableItem>().apply {
                SketchColorPalettes.extendedColors.forEach { sketchColorData ->
                    add(SketchColorItemViewState(sketchColorData, false))
                }
            }

            SketchMode.SKETCH_GLITCH -> arrayListOf<SelectableItem>().apply {
                SketchColorPalettes.doubleColors.forEach { sketchColorData ->
                    add(SketchColorItemViewState(sketchColorData, false))
                }
            }

            SketchMode.SKETCH_BG -> arrayListOf<SelectableItem>().apply {
                SketchColorPalettes.mixedColors.forEach { sketchColorData ->
                    add(SketchColorItemViewState(sketchColorData, false))
                }
            }

            // zip stops at the shorter of the two URL lists, so unmatched entries are dropped.
            // Each item keeps its item URL and its icon URL.
            SketchMode.SKETCH_SINGLE_BG -> arrayListOf<SelectableItem>().apply {
                (SketchBackgroundUrls.itemUrls zip SketchBackgroundUrls.iconUrls).forEach { pair ->
                    add(SketchBackgroundItemViewState(pair.first, pair.second))
                }
            }

            else -> arrayListOf()
        }

        // Each item keeps its own position, which a tap on its row selects.
        sketchItemViewStateList.forEachIndexed { index, item -> item.selectedIndex = index }

        // When there is at least one option, the first is selected and reported to the listener,
        // so the caller applies a default without a tap.
        sketchItemViewStateList.firstOrNull()?.let { item ->
            setSelectedIndex(index = DEFAULT_INDEX)
            onSketchItemViewStateChangeListener?.invoke(item)
        }

        adapter.items.apply {
            clear()
            addAll(sketchItemViewStateList)
        }

        // Full rebind after the list swap, because the item count and contents may differ from the
        // previous mode.
        adapter.notifyDataSetChanged()
        // Resets scrolling so the selected first option is visible.
        binding.optionsList.scrollToPosition(DEFAULT_INDEX)

        // Only SKETCH_GLITCH gets the glitch tab in place of thickness. SKETCH_BG and
        // SKETCH_SINGLE_BG have no black-and-white tab. Every other mode shows thickness,
        // horizontal, vertical, black and white, and opacity.
        val progressControllerTabItems = when (sketchMode) {
            SketchMode.SKETCH_GLITCH -> {
                listOf(
                    ProgressControllerTabItem(
                        R.drawable.ic_sketch_glitch,
                        R.string.sketch_lib_tab_item_glitch,
                        ProgressControlMode.GLITCH_HORIZONTAL
                    ),
                    ProgressControllerTabItem(
                        R.drawable.ic_sketch_horizontal,
                        R.string.collage_lib_context_button_horizontal,
                        ProgressControlMode.HORIZONTAL
                    ),
                    ProgressControllerTabItem(
                        R.drawable.ic_sketch_vertical,
                        R.string.collage_lib_context_button_vertical,
                        ProgressControlMode.VERTICAL
                    ),
                    ProgressControllerTabItem(
                        R.drawable.ic_sketch_black_white,
                        R.string.progress_controller_tab_black_and_white,
                        ProgressControlMode.BLACK_WHITE
                    ),
                    ProgressControllerTabItem(
                        R.drawable.ic_sketch_opacity,
                        R.string.hdr_fx_opacity,
                        ProgressControlMode.OPACITY
                    )
                )
            }

            SketchMode.SKETCH_BG -> {
                listOf(
                    ProgressControllerTabItem(
                        R.drawable.ic_sketch_thickness,
                        R.string.sketch_lib_tab_item_thickness,
                        ProgressControlMode.THICKNESS
                    ),
                    ProgressControllerTabItem(
                        R.drawable.ic_sketch_horizontal,
                        R.string.collage_lib_context_button_horizontal,
                        ProgressControlMode.HORIZONTAL
                    ),
                    ProgressControllerTabItem(
                        R.drawable.ic_sketch_vertical,
                        R.string.collage_lib_context_button_vertical,
                        ProgressControlMode.VERTICAL
                    ),
                    ProgressControllerTabItem(
                        R.drawable.ic_sketch_opacity,
                        R.string.hdr_fx_opacity,
                        ProgressControlMode.OPACITY
                    )
                )
            }

            SketchMode.SKETCH_SINGLE_BG -> {
                listOf(
                    ProgressControllerTabItem(
                        R.drawable.ic_sketch_thickness,
                        R.string.sketch_lib_tab_item_thickness,
                        ProgressControlMode.THICKNESS
                    ),
                    ProgressControllerTabItem(
                        R.drawable.ic_sketch_horizontal,
                        R.string.collage_lib_context_button_horizontal,
                        ProgressControlMode.HORIZONTAL
                    ),
                    ProgressControllerTabItem(
                        R.drawable.ic_sketch_vertical,
                        R.string.collage_lib_context_button_vertical,
                        ProgressControlMode.VERTICAL
                    ),
                    ProgressControllerTabItem(
                        R.drawable.ic_sketch_opacity,
                        R.string.hdr_fx_opacity,
                        ProgressControlMode.OPACITY
                    )
                )
            }

            else -> {
                listOf(
                    ProgressControllerTabItem(
                        R.drawable.ic_sketch_thickness,
                        R.string.sketch_lib_tab_item_thickness,
                        ProgressControlMode.THICKNESS
                    ),
                    ProgressControllerTabItem(
                        R.drawable.ic_sketch_horizontal,
                        R.string.collage_lib_context_button_horizontal,
                        ProgressControlMode.HORIZONTAL
                    ),
                    ProgressControllerTabItem(
                        R.drawable.ic_sketch_vertical,
                        R.string.collage_lib_context_button_vertical,
                        ProgressControlMode.VERTICAL
                    ),
                    ProgressControllerTabItem(
                        R.drawable.ic_sketch_black_white,
                        R.string.progress_controller_tab_black_and_white,
                        ProgressControlMode.BLACK_WHITE
                    ),
                    ProgressControllerTabItem(
                        R.drawable.ic_sketch_opacity,
                        R.string.hdr_fx_opacity,
                        ProgressControlMode.OPACITY
                    )
                )
            }
        }

        // Index of the tab to select afterwards. It stays 0 when progressControlMode has no tab in
        // this mode, so BLACK_WHITE under SKETCH_BG falls back to the first tab.
        var selectedOptionForSketch = 0

        with(binding.progressController.binding.optionsTabs) {
            // Old tabs are removed so that repeated mode changes do not stack tabs.
            this.removeAllTabs()
            progressControllerTabItems.forEachIndexed { index, progressControllerTabItem ->
                val tab = this.newTab().apply {
                    setText(progressControllerTabItem.tabName)
                    setIcon(progressControllerTabItem.tabIcon)
                    // The tag carries the tab's mode and is compared with the requested mode just
                    // below.
                    tag = progressControllerTabItem.tabMode

                    if (tag == progressControlMode) {
                        selectedOptionForSketch = index
                    }
                }
                this.addTab(tab)
            }

            // Selected only after all tabs are added, so the index refers to the final tab order.
            val sketchTab = this.getTabAt(selectedOptionForSketch)
            sketchTab?.select()
        }

        // applySketchMode runs before the progress fields are read, so the slider starts from the
        // value stored for the requested control.
        binding.progressController.progressViewState.apply {
            applySketchMode(sketchMode)
            val progress = when (progressControlMode) {
                ProgressControlMode.THICKNESS -> thicknessProgress
                ProgressControlMode.HORIZONTAL -> horizontalProgress
                ProgressControlMode.VERTICAL -> verticalProgress
                ProgressControlMode.GLITCH_HORIZONTAL -> glitchProgress
                ProgressControlMode.BLACK_WHITE -> saturationProgress
                ProgressControlMode.OPACITY -> opacityProgress
            }
            binding.progressController.binding.startPointSlider.setInitialProgress(progress)
        }
    }

    /**
     * Icon URL of the selected background option. It is null when nothing is selected, when the
     * index is out of range or when the selection is a color.
     */
    val selectedBackgroundUrl: String?
        get() {
            if (selectedIndex == -1) {
                return null
            }

            val selected = sketchItemViewStateList.getOrNull(selectedIndex) ?: return null
            if (selected is SketchBackgroundItemViewState) {
                return selected.iconUrl
            }

            return null
        }

    /**
     * Encodes the selected color as text, or null when nothing is selected or the item is not a
     * color. Double colors join top and bottom with " # ", so top A and bottom B give "A # B".
     * Gradient lists appear in their toString form.
     */
    val selectedColorStr: String?
        get() {
            if (selectedIndex == -1) {
                return null
            }

            val selected = sketchItemViewStateList.getOrNull(selectedIndex) ?: return null
            if (selected !is SketchColorItemViewState) {
                return null
            }

            val selectedColor: SketchColorData = selected.sketchColorData

            // This when has no else branch, so any new SketchColorType entry must be handled here
            // before the code compiles.
            return when (selectedColor.sketchColorType) {
                SketchColorType.COLOR_SINGLE -> selectedColor.topColor
                SketchColorType.COLOR_DOUBLE -> "${selectedColor.topColor} # ${selectedColor.bottomColor}"
                SketchColorType.COLOR_SINGLE_GRADIENT -> "${selectedColor.gradientColors}"
                SketchColorType.COLOR_ONLY_TOP_GRADIENT -> "${selectedColor.topColor} # ${selectedColor.gradientColors}"
            }
        }

    init {
        // The next line turns off change animations so rows rebound by notifyItemChanged switch
        // selection without a cross-fade. That cast requires the list's item animator to be a
        // SimpleItemAnimator.
        binding.optionsList.adapter = adapter
        (binding.optionsList.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        // A tap selects by the item's stored position, then forwards the item so the caller can
        // apply it.
        adapter.onItemSelected = { sketchColorItemViewState ->
            setSelectedIndex(sketchColorItemViewState.selectedIndex)
            onSketchItemViewStateChangeListener?.invoke(sketchColorItemViewState)
        }

        // These wrappers read this view's listeners when they fire, so a caller may assign them
        // after construction.
        with(binding.progressController) {
            onProgressViewStateChangeListener = { progressViewState: ProgressViewState ->
                this@SketchEditView.onProgressViewStateChangeListener?.invoke(progressViewState)
            }
            onProgressControlModeChanged = { mode: ProgressControlMode ->
                this@SketchEditView.onProgressControlModeChanged?.invoke(mode)
            }
        }

        binding.undoButton.setOnClickListener(ActionClickListener(this, 3))

        // Tapping the progress area switches to painting, while tapping the surrounding container
        // switches to clearing.
        binding.progressContainer.setOnClickListener {
            selectBrushType(BrushType.PAINT)
        }

        binding.container.setOnClickListener {
            selectBrushType(brushType = BrushType.CLEAR)
        }

        // Starts in CLEAR by binding directly instead of calling selectBrushType, so
        // onBrushTypeChangeListener is not called here.
        val sketchEditViewState = SketchEditViewState(brushType = BrushType.CLEAR)

        binding.editState = sketchEditViewState
        binding.executePendingBindings()
    }

    /**
     * Each size change resets the slide to start one full height below the final spot. For
     * example, a view 300 px tall animates translationY from 300 to 0.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        animator.setFloatValues(h.toFloat(), 0f)
    }
}
