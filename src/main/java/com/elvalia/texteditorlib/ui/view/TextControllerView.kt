/*
 * Hosts a tab strip and the preset, font, color, shadow and alignment panels of the text style
 * editor, sliding the chosen tab's panel in and the previous one out. currentTextControllerType
 * and expanded are the shared state: tab selection, toggleController and setupInitialSegmentation
 * all read or write them, and every slide call follows from that pair. The ADD_TEXT type and a
 * null type have no panel and fire the add-text callback instead. setupTabs locks the panel tabs,
 * setInitialData pushes style values into the panels, and the remaining setters pass callbacks
 * straight to the child views so the host can react to edits.
 */
package com.elvalia.texteditorlib.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.google.android.material.tabs.TabLayout
import com.elvalia.texteditorlib.ui.data.model.TextStyleData
import com.elvalia.texteditorlib.ui.data.model.alignment.TextStyleAlignmentData
import com.elvalia.texteditorlib.ui.data.model.color.TextStyleColorBackgroundData
import com.elvalia.texteditorlib.ui.data.model.color.TextStyleColorFontData
import com.elvalia.texteditorlib.ui.data.model.color.TextStyleColorStrokeData
import com.elvalia.texteditorlib.ui.data.model.shadow.TextStyleShadowAdjustData
import com.elvalia.texteditorlib.ui.data.model.shadow.TextStyleShadowPositionData
import com.elvalia.texteditorlib.ui.view.fonts.FontItemViewState
import com.elvalia.texteditorlib.ui.view.fonts.FontSelectionView
import com.elvalia.texteditorlib.ui.view.preset.PresetItemViewState
import com.elvalia.texteditorlib.ui.view.preset.PresetSelectionView
import com.elvalia.texteditorlib.ui.view.shadow.color.ShadowColorItemState
import app.texteditor.databinding.TextControllerBaseBinding
import app.ext.isFromUser
import com.elvalia.texteditorlib.R

class TextControllerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToRoot true, so the layout's root becomes a child of this FrameLayout;
     * the two getters below and every method reach the panels through this binding.
     */
    val binding: TextControllerBaseBinding =
        DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.view_text_controller,
            this,
            true,
            null
        )

    val fontSelectionView: FontSelectionView
        get() = binding.fontView

    val presetSelectionView: PresetSelectionView
        get() = binding.presetView

    /**
     * Tab type last chosen through a tab or through setupInitialSegmentation; null means none yet,
     * which toggleController treats like ADD_TEXT.
     */
    var currentTextControllerType: TextControllerType? = null
        private set
    /**
     * True while the current type's panel is meant to be slid in; toggleController flips it and
     * tab selection forces it on.
     */
    internal var expanded: Boolean = false

    private var addTextListener: (() -> Unit)? = null
    private var controllerTypeChangedListener: Function1<TextControllerType, Unit>? = null

    init {
        // One listener drives all panel switching, so tab order and each tab's tag must match
        // TextControllerType.
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

            // Tapping the tab that is already selected collapses or re-expands its panel instead
            // of switching.
            override fun onTabReselected(tab: TabLayout.Tab?) {
                if (!binding.tabLayout.isFromUser()) return

                toggleController()
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (!binding.tabLayout.isFromUser()) return

                // Each tab's tag must hold a TextControllerType; expanded is set true even for
                // ADD_TEXT, which has no panel.
                val textControllerType = tab?.tag as TextControllerType
                expanded = true

                // The previous panel slides out before the new one slides in; going from PRESET to
                // COLOR, for example, slides presetView out and colorView in, then stores COLOR
                // and reports it.
                when (currentTextControllerType) {
                    TextControllerType.PRESET -> {
                        binding.presetView.slideOut()
                    }
                    TextControllerType.FONT -> {
                        binding.fontView.slideOut()
                    }
                    TextControllerType.COLOR -> {
                        binding.colorView.slideOut()
                    }
                    TextControllerType.SHADOW -> {
                        binding.shadowView.slideOut()
                    }
                    TextControllerType.ALIGNMENT -> {
                        binding.alignmentView.slideOut()
                    }
                    else -> {

                    }
                }

                when (textControllerType) {
                    TextControllerType.ADD_TEXT -> {
                        addTextListener?.invoke()
                    }
                    TextControllerType.PRESET -> {
                        binding.presetView.slideIn()
                    }
                    TextControllerType.FONT -> {
                        binding.fontView.slideIn()
                    }
                    TextControllerType.COLOR -> {
                        binding.colorView.slideIn()
                    }
                    TextControllerType.SHADOW -> {
                        binding.shadowView.slideIn()
                    }
                    TextControllerType.ALIGNMENT -> {
                        binding.alignmentView.slideIn()
                    }
                    else -> {

                    }
                }

                // Updated only after both slides, so the first when still sees the previous type;
                // the change listener then receives the new type.
                currentTextControllerType = textControllerType
                controllerTypeChangedListener?.invoke(tab.tag as TextControllerType)
            }
        })
    }

    fun setupTabs() {

        // Any open panel is collapsed first because its tab is about to be locked; ADD_TEXT and
        // null have nothing to close.
        if (expanded && currentTextControllerType != TextControllerType.ADD_TEXT && currentTextControllerType != null) {
            toggleController()
        }

        binding.tabLayout.setSelectedTabIndicator(null)
        // Every panel type is locked, which leaves only ADD_TEXT usable; this list replaces
        // whatever lockedTypes held before.
        val lockedObjects = arrayListOf(
            TextControllerType.PRESET,
            TextControllerType.FONT,
            TextControllerType.SHADOW,
            TextControllerType.COLOR,
            TextControllerType.ALIGNMENT
        )
        binding.tabLayout.lockedTypes.apply {
            clear()
            addAll(lockedObjects)
        }
        // Dim and disable every tab after the first one
        for (i in 1..5) {
            // The tab layout's first child is taken as the container of the tab views; an index
            // with no child gives null and is skipped, and index 0 is left untouched.
            val wishLockViewGroup = binding.tabLayout.getChildAt(0) as? ViewGroup
            val tabView = wishLockViewGroup?.getChildAt(i)
            if (tabView != null) {
                tabView.alpha = 0.2f
                tabView.isClickable = false
            }
        }

        // Scrolls the strip back to its start so the first tab is visible.
        binding.tabLayout.smoothScrollTo(0, 0)
    }

    /**
     * Only the color, shadow and alignment panels receive style values here; the preset and font
     * panels are not fed from textStyleData.
     */
    fun setInitialData(textStyleData: TextStyleData) {
        binding.colorView.setColorData(textStyleData.textStyleColorData)
        binding.shadowView.setShadowData(textStyleData.textStyleShadowData)
        binding.alignmentView.setAlignmentData(textStyleData.textStyleAlignmentData)
    }

    fun selectControllerType(textControllerType: TextControllerType) {
        // Returns early for the current type; otherwise the tab at the enum ordinal is chosen, so
        // tab order must follow TextControllerType's declaration order.
        if (currentTextControllerType == textControllerType) return

        binding.tabLayout.selectTab(binding.tabLayout.getTabAt(textControllerType.ordinal))
    }

    fun setupInitialSegmentation(controllerType: TextControllerType?) {

        // Sets the state directly without going through tab selection, so neither listener fires;
        // expanded is only raised here, never cleared.
        currentTextControllerType = controllerType
        if (controllerType != null && controllerType != TextControllerType.ADD_TEXT) {
            expanded = true
        }
        // Hands the type to the layout's binding expressions.
        binding.textControllerType = controllerType

        // Each panel's slide state is assigned outright: the one matching controllerType is
        // SLIDED_IN and all others are SLIDED_OUT, so a null or ADD_TEXT type leaves every panel
        // out.
        binding.presetView.slideState = if (controllerType == TextControllerType.PRESET) {
            ViewSlideState.SLIDED_IN
        } else {
            ViewSlideState.SLIDED_OUT
        }

        binding.fontView.slideState = if (controllerType == TextControllerType.FONT) {
            ViewSlideState.SLIDED_IN
        } else {
            ViewSlideState.SLIDED_OUT
        }

        binding.colorView.slideState = if (controllerType == TextControllerType.COLOR) {
            ViewSlideState.SLIDED_IN
        } else {
            ViewSlideState.SLIDED_OUT
        }

        binding.shadowView.slideState = if (controllerType == TextControllerType.SHADOW) {
            ViewSlideState.SLIDED_IN
        } else {
            ViewSlideState.SLIDED_OUT
        }

        binding.alignmentView.slideState = if (controllerType == TextControllerType.ALIGNMENT) {
            ViewSlideState.SLIDED_IN
        } else {
            ViewSlideState.SLIDED_OUT
        }

        // Applies the pending binding changes at once instead of on the next frame, so the layout
        // matches the new type immediately.
        binding.executePendingBindings()
    }

    fun toggleController() {

        // ADD_TEXT and null have no panel, so the call marks expanded and asks the host to add
        // text instead of sliding anything.
        if (currentTextControllerType == TextControllerType.ADD_TEXT || currentTextControllerType == null) {
            expanded = true
            addTextListener?.invoke()
            return
        }

        // With FONT current and expanded true, one call slides fontView out and clears expanded;
        // the next call slides it back in and sets expanded again.
        if (expanded) {
            expanded = false

            when (currentTextControllerType) {
                TextControllerType.PRESET -> {
                    binding.presetView.slideOut()
                }
                TextControllerType.FONT -> {
                    binding.fontView.slideOut()
                }
                TextControllerType.COLOR -> {
                    binding.colorView.slideOut()
                }
                TextControllerType.SHADOW -> {
                    binding.shadowView.slideOut()
                }
                TextControllerType.ALIGNMENT -> {
                    binding.alignmentView.slideOut()
                }
                else -> {

                }
            }
        } else {

            expanded = true
            when (currentTextControllerType) {
                TextControllerType.ADD_TEXT -> {
                    addTextListener?.invoke()
                }
                TextControllerType.PRESET -> {
                    binding.presetView.slideIn()
                }
                TextControllerType.FONT -> {
                    binding.fontView.slideIn()
                }
                TextControllerType.COLOR -> {
                    binding.colorView.slideIn()
                }
                TextControllerType.SHADOW -> {
                    binding.shadowView.slideIn()
                }
                TextControllerType.ALIGNMENT -> {
                    binding.alignmentView.slideIn()
                }
                else -> {

                }
            }
        }
    }

    /**
     * The stored callback runs when ADD_TEXT is selected as a tab and when toggleController finds
     * no panel type current.
     */
    fun setAddTextSelectionListener(addTextSelectionListener: () -> Unit) {
        this.addTextListener = addTextSelectionListener
    }

    /**
     * Called at the end of onTabSelected with the newly stored type.
     */
    fun setControllerTypeChangedListener(
        selectedControllerTypeChangedListener: Function1<TextControllerType, Unit>
    ) {
        this.controllerTypeChangedListener = selectedControllerTypeChangedListener
    }

    /**
     * This setter and the ones below keep no state here; each hands its callback to the child
     * panel that owns the edited control.
     */
    fun setPresetSelectionListener(presetSelectionListener: Function2<PresetItemViewState, Int, Unit>) {
        binding.presetView.setPresetSelectedListener(presetSelectionListener)
    }

    fun setFontSelectionListener(fontSelectionListener: Function1<FontItemViewState, Unit>) {
        binding.fontView.setFontSelectedListener(fontSelectionListener)
    }

    fun setFontMarketClickedListener(fontMarketClickListener: () -> Unit) {
        binding.fontView.setFontMarketSelectedListener(fontMarketClickListener)
    }

    fun setColorFontSelectionListener(itemSelectListener: Function2<TextStyleColorFontData, Int, Unit>) {
        binding.colorView.setColorFontSelectionListener(itemSelectListener)
    }

    fun setColorFontOpacityChangeListener(colorFontOpacityChangeListener: Function1<TextStyleColorFontData, Unit>) {
        binding.colorView.setColorFontOpacityChangeListener(colorFontOpacityChangeListener)
    }

    fun setColorStrokeSelectionListener(itemSelectListener: Function2<TextStyleColorStrokeData, Int, Unit>) {
        binding.colorView.setColorStrokeSelectionListener(itemSelectListener)
    }

    fun setColorStrokeWidthChangeListener(colorStrokeWidthChangeListener: Function1<TextStyleColorStrokeData, Unit>) {
        binding.colorView.setColorStrokeWidthChangeListener(colorStrokeWidthChangeListener)
    }

    fun setColorBackgroundSelectionListener(itemSelectListener: Function2<TextStyleColorBackgroundData, Int, Unit>) {
        binding.colorView.setColorBackgroundSelectionListener(itemSelectListener)
    }

    fun setColorBackgroundOpacityChangeListener(colorBackgroundOpacityChangeListener: Function1<TextStyleColorBackgroundData, Unit>) {
        binding.colorView.setColorBackgroundOpacityChangeListener(colorBackgroundOpacityChangeListener)
    }

    fun setShadowPositionVerticalChangeListener(shadowPositionVerticalChangeListener: Function1<TextStyleShadowPositionData, Unit>) {
        binding.shadowView.setShadowPositionVerticalChangeListener(shadowPositionVerticalChangeListener)
    }

    fun setShadowPositionHorizontalChangeListener(shadowPositionHorizontalChangeListener: Function1<TextStyleShadowPositionData, Unit>) {
        binding.shadowView.setShadowPositionHorizontalChangeListener(shadowPositionHorizontalChangeListener)
    }

    fun setShadowAdjustBlurChangeListener(shadowAdjustBlurChangeListener: Function1<TextStyleShadowAdjustData, Unit>) {
        binding.shadowView.setShadowAdjustBlurChangeListener(shadowAdjustBlurChangeListener)
    }

    fun setShadowAdjustOpacityChangeListener(shadowAdjustOpacityChangeListener: Function1<TextStyleShadowAdjustData, Unit>) {
        binding.shadowView.setShadowAdjustOpacityChangeListener(shadowAdjustOpacityChangeListener)
    }

    fun setAlignmentChangedListener(alignmentChangeListener: Function1<TextStyleAlignmentData, Unit>) {
        binding.alignmentView.setAlignmentChangeListener(alignmentChangeListener)
    }

    fun setAlignmentLineSpaceChangedListener(alignmentLineSpaceChangeListener: Function1<TextStyleAlignmentData, Unit>) {
        binding.alignmentView.setAlignmentLineSpaceChangeListener(alignmentLineSpaceChangeListener)
    }

    fun setAlignmentCharacterSpaceChangedListener(alignmentCharacterSpaceChangeListener: Function1<TextStyleAlignmentData, Unit>) {
        binding.alignmentView.setAlignmentCharacterSpaceChangeListener(
            alignmentCharacterSpaceChangeListener
        )
    }

    /**
     * Shadow color picks go through shadowView, not colorView.
     */
    fun setShadowColorSelectionListener(shadowColorSelectionListener: Function1<ShadowColorItemState, Unit>) {
        binding.shadowView.setColorSelectionListener(shadowColorSelectionListener)
    }
}
