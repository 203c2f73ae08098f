package com.elvalia.portraitlib.view.main

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import app.portrait.ViewPortraitControllerBinding
import app.portrait2.PortraitTabListener
import com.elvalia.portraitlib.PortraitSegmentationTabConfig
import com.elvalia.portraitlib.PortraitSegmentationType
import com.elvalia.portraitlib.PortraitViewState
import com.elvalia.portraitlib.R
import com.elvalia.portraitlib.view.portrait.selection.color.ColorSelectionView
import com.elvalia.portraitlib.view.portrait.selection.portrait.ImagePortraitSelectionView

/**
 * The portrait screen's bottom controller: the type tabs, the portrait list (PORTRAIT_OVERLAY) and
 * the colour list (PORTRAIT_COLOR). Selecting a type slides its panel in and the other one out,
 * then tells the listener; reselecting it toggles its panel.
 */
class PortraitControllerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val binding: ViewPortraitControllerBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context), R.layout.view_portrait_controller, this, true, null
    )

    @JvmField
    var segmentationTypeSelectedListener: ((PortraitSegmentationType, Boolean) -> Unit)? = null

    @JvmField
    var segmentationTypeReselectedListener: ((PortraitSegmentationType, Boolean) -> Unit)? = null

    var hasSelectedSegmentationType = false

    var currentSegmentationType: PortraitSegmentationType? = null

    val imagePortraitSelectionView: ImagePortraitSelectionView
        get() = binding.imagePortraitSelectionView

    val colorSelectionView: ColorSelectionView
        get() = binding.colorSelectionView

    private var shownPanelType: PortraitSegmentationType? = null

    fun setSegmentationTypeSelectedListener(listener: (PortraitSegmentationType, Boolean) -> Unit) {
        segmentationTypeSelectedListener = { type, isFromUser ->
            showPanel(type)
            listener(type, isFromUser)
        }
    }

    fun setSegmentationTypeReselectedListener(listener: (PortraitSegmentationType, Boolean) -> Unit) {
        segmentationTypeReselectedListener = listener
    }

    /**
     * The selected type's panel slides out if it is shown, in if it is not.
     */
    fun toggleSelection() {
        val type = currentSegmentationType ?: return
        if (shownPanelType == type) {
            slideOut(type)
            shownPanelType = null
        } else {
            showPanel(type)
        }
    }

    private fun showPanel(type: PortraitSegmentationType) {
        shownPanelType?.takeIf { it != type }?.let { slideOut(it) }
        when (type) {
            PortraitSegmentationType.PORTRAIT_OVERLAY -> imagePortraitSelectionView.slideIn()
            PortraitSegmentationType.PORTRAIT_COLOR -> colorSelectionView.slideIn()
        }
        shownPanelType = type
    }

    private fun slideOut(type: PortraitSegmentationType) {
        when (type) {
            PortraitSegmentationType.PORTRAIT_OVERLAY -> imagePortraitSelectionView.slideOut()
            PortraitSegmentationType.PORTRAIT_COLOR -> colorSelectionView.slideOut()
        }
    }

    /**
     * Adds the tab listener and binds the starting state, which adds the configured tabs and
     * selects the starting type's tab once the tab layout is laid out.
     */
    fun setupInitialState(
        segmentationType: PortraitSegmentationType,
        tabConfig: PortraitSegmentationTabConfig
    ) {
        binding.tabLayoutPortrait.addOnTabSelectedListener(PortraitTabListener(this))
        binding.viewState = PortraitViewState(segmentationType, tabConfig)
        binding.executePendingBindings()
    }
}
