/*
 * Hosts three sliding panels (drip selection, background selection and color picker) under a tab
 * layout and shows one at a time. The inflated binding owns the child views; setupInitialState
 * wires the tabs and marks which panel starts in, without animating. Later, selectSegmentationType
 * slides the last chosen panel out and the new one in. Each panel has its own slideState,
 * hiddenTranslation, currentTranslation and slideAnimator, which this view reads and drives, and
 * selectedSegmentationType records the last type so the next call knows what to hide.
 */
package com.elvalia.imagedriplib.view.main

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.elvalia.imagedriplib.DripControllerInitialViewState
import com.elvalia.imagedriplib.DripLibLayoutIds
import com.elvalia.imagedriplib.DripSegmentationTabConfig
import com.elvalia.imagedriplib.DripSegmentationType
import com.elvalia.imagedriplib.ViewSlideState
import com.elvalia.imagedriplib.view.background.selection.ImageBackgroundSelectionView
import com.elvalia.imagedriplib.view.drip.colorpicker.ColorPickerRecyclerView
import com.elvalia.imagedriplib.view.drip.selection.ZenlaNiaSelectionView
import app.binding4.EditorTabsBinding
import app.drip2.DripTabListener

/**
 * This view is composition of three parts:
 * - Photo Drip Selection View
 * - Background Selection View
 * - Color Picker Recycler View
 */
class DripControllerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Created in init with attachToRoot true, so the layout's views become children of this
     * FrameLayout; every accessor below reads through it.
     */
    internal val binding: EditorTabsBinding

    //updated after a new tab select
    private var selectedSegmentationType: DripSegmentationType? = null

    /**
     * Stays null until the first selectSegmentationType call, because setupInitialState does not
     * set it.
     */
    val segmentationType: DripSegmentationType?
        get() = selectedSegmentationType

    var segmentationTypeSelectedListener: ((segmentationType: DripSegmentationType, isAnimating: Boolean) -> Unit)? =
        null

    var segmentationTypeReselectedListener: ((segmentationType: DripSegmentationType, isAnimating: Boolean) -> Unit)? =
        null

    init {

        //---------------------------------------------------------------------------------
        //INIT BINDING OBJECT
        //---------------------------------------------------------------------------------

        val layoutInflater = LayoutInflater.from(context)
        binding = DataBindingUtil.inflate(
            layoutInflater,
            DripLibLayoutIds.view_drip_controller,
            this,
            true,
            null
        )
    }

    /**
     * Works in two phases, on the stored type and then on the new one, and only then stores the
     * new one. E.g. from DRIP_COLOR to DRIP_BACKGROUND: a color picker that is SLIDED_IN is marked
     * SLIDED_OUT and animated to its hiddenTranslation, then a SLIDED_OUT background panel is
     * marked SLIDED_IN and animated to 0f. Passing the type already shown runs both phases on one
     * panel: it is marked out, then in again, and its animator gets new values and is started
     * again toward 0f.
     */
    fun selectSegmentationType(segmentationType: DripSegmentationType) {

        //---------------------------------------------------------------------------------
        //HIDE OLD SEGMENTATION TYPE
        //---------------------------------------------------------------------------------

        when (selectedSegmentationType) {
            DripSegmentationType.DRIP_BACKGROUND -> {
                val backgroundSelectionView = binding.backgroundSelectionView
                // In each branch the panel is skipped when hiddenTranslation is 0f or the panel is
                // not in; then neither slideState nor the animator is touched, so a panel already
                // marked out is not animated again.
                if (backgroundSelectionView.hiddenTranslation != 0f &&
                    backgroundSelectionView.slideState == ViewSlideState.SLIDED_IN
                ) {
                    backgroundSelectionView.slideState = ViewSlideState.SLIDED_OUT
                    backgroundSelectionView.isClickable = true
                    val slideAnimator = backgroundSelectionView.slideAnimator
                    // Starting from currentTranslation rather than from 0f lets a slide that is
                    // still running carry on from where the panel is now.
                    slideAnimator.setFloatValues(
                        backgroundSelectionView.currentTranslation,
                        backgroundSelectionView.hiddenTranslation
                    )
                    slideAnimator.start()
                }
            }
            DripSegmentationType.DRIP_OVERLAY -> {
                val zenlaNiaSelectionView = binding.dripSelectionView
                if (zenlaNiaSelectionView.hiddenTranslation != 0f &&
                    zenlaNiaSelectionView.slideState == ViewSlideState.SLIDED_IN
                ) {
                    zenlaNiaSelectionView.slideState = ViewSlideState.SLIDED_OUT
                    zenlaNiaSelectionView.isClickable = true
                    val slideAnimator = zenlaNiaSelectionView.slideAnimator
                    slideAnimator.setFloatValues(
                        zenlaNiaSelectionView.currentTranslation,
                        zenlaNiaSelectionView.hiddenTranslation
                    )
                    slideAnimator.start()
                }
            }
            DripSegmentationType.DRIP_COLOR -> {
                val colorPickerRecyclerView = binding.colorPickerView
                if (colorPickerRecyclerView.hiddenTranslation != 0f &&
                    colorPickerRecyclerView.slideState == ViewSlideState.SLIDED_IN
                ) {
                    colorPickerRecyclerView.slideState = ViewSlideState.SLIDED_OUT
                    colorPickerRecyclerView.isClickable = true
                    val slideAnimator = colorPickerRecyclerView.slideAnimator
                    slideAnimator.setFloatValues(
                        colorPickerRecyclerView.currentTranslation,
                        colorPickerRecyclerView.hiddenTranslation
                    )
                    slideAnimator.start()
                }
            }
            else -> {
                //init state when no segmentation type selected yet
            }
        }

        //---------------------------------------------------------------------------------
        //SHOW NEW SEGMENTATION TYPE
        //---------------------------------------------------------------------------------

        when (segmentationType) {
            DripSegmentationType.DRIP_BACKGROUND -> {
                val backgroundSelectionView = binding.backgroundSelectionView
                // A panel is slid in only from SLIDED_OUT, always toward 0f, and also starts from
                // currentTranslation.
                if (backgroundSelectionView.hiddenTranslation != 0f &&
                    backgroundSelectionView.slideState == ViewSlideState.SLIDED_OUT
                ) {
                    backgroundSelectionView.slideState = ViewSlideState.SLIDED_IN
                    backgroundSelectionView.isClickable = true
                    val slideAnimator = backgroundSelectionView.slideAnimator
                    slideAnimator.setFloatValues(backgroundSelectionView.currentTranslation, 0f)
                    slideAnimator.start()
                }
            }
            DripSegmentationType.DRIP_OVERLAY -> {
                val zenlaNiaSelectionView = binding.dripSelectionView
                if (zenlaNiaSelectionView.hiddenTranslation != 0f &&
                    zenlaNiaSelectionView.slideState == ViewSlideState.SLIDED_OUT
                ) {
                    zenlaNiaSelectionView.slideState = ViewSlideState.SLIDED_IN
                    zenlaNiaSelectionView.isClickable = true
                    val slideAnimator = zenlaNiaSelectionView.slideAnimator
                    slideAnimator.setFloatValues(zenlaNiaSelectionView.currentTranslation, 0f)
                    slideAnimator.start()
                }
            }
            DripSegmentationType.DRIP_COLOR -> {
                val colorPickerRecyclerView = binding.colorPickerView
                if (colorPickerRecyclerView.hiddenTranslation != 0f &&
                    colorPickerRecyclerView.slideState == ViewSlideState.SLIDED_OUT
                ) {
                    colorPickerRecyclerView.slideState = ViewSlideState.SLIDED_IN
                    colorPickerRecyclerView.isClickable = true
                    val slideAnimator = colorPickerRecyclerView.slideAnimator
                    slideAnimator.setFloatValues(colorPickerRecyclerView.currentTranslation, 0f)
                    slideAnimator.start()
                }
            }
        }

        // Stored last, so the hide phase above still sees the previous type.
        selectedSegmentationType = segmentationType
    }

    fun setColorPickingEnabled(colorPickingEnabled: Boolean) {
        // Forwarded to the color picker panel; this view keeps no copy of the flag.
        binding.colorPickerView.setColorPickingEnabled(colorPickingEnabled)
    }

    /**
     * Gives callers direct access to the panels held by the binding.
     */
    val zenlaNiaSelectionView: ZenlaNiaSelectionView
        get() = binding.dripSelectionView

    val colorPickerRecyclerView: ColorPickerRecyclerView
        get() = binding.colorPickerView

    val backgroundSelectionView: ImageBackgroundSelectionView
        get() = binding.backgroundSelectionView

    /**
     * Call once, because each call adds another DripTabListener to the tab layout. It only sets
     * slideState on the drip selection and background panels, without animating, and leaves
     * segmentationType null, so the first selection has no hide phase. If the initial type is
     * DRIP_OVERLAY, selecting DRIP_OVERLAY afterwards finds that panel already SLIDED_IN and does
     * not animate it.
     */
    fun setupInitialState(
        dripSegmentationType: DripSegmentationType,
        dripSegmentationTabConfig: DripSegmentationTabConfig
    ) {
        //---------------------------------------------------------------------------------
        //SETUP TABLAYOUT
        //---------------------------------------------------------------------------------

        binding.tabLayout.addOnTabSelectedListener(DripTabListener(this))

        //---------------------------------------------------------------------------------
        //SET INITIAL VIEW STATES
        //---------------------------------------------------------------------------------

        binding.dripSelectionView.slideState =
            if (dripSegmentationType == DripSegmentationType.DRIP_OVERLAY) {
                ViewSlideState.SLIDED_IN
            } else {
                ViewSlideState.SLIDED_OUT
            }

        binding.backgroundSelectionView.slideState =
            if (dripSegmentationType == DripSegmentationType.DRIP_BACKGROUND) {
                ViewSlideState.SLIDED_IN
            } else {
                ViewSlideState.SLIDED_OUT
            }

        //---------------------------------------------------------------------------------
        //SET INITIAL VIEW MODEL
        //---------------------------------------------------------------------------------

        binding.setEditorViewModel(
            DripControllerInitialViewState(dripSegmentationType, dripSegmentationTabConfig))
        // Applies the initial view state to the layout right away, so the layout reflects
        // DripControllerInitialViewState by the time this returns.
        binding.executePendingBindings()
    }
}
