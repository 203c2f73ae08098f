/*
 * Hosts the segmentation tool panels from one inflated layout and switches between a selection
 * panel and its adjustment panel for the active segmentation type. setupInitialSegmentationTab is
 * meant to run first: it records the type and sets each panel's slide state without animating.
 * Callbacks from the child panels either call toggleSlide, which flips isExpanded and animates the
 * matching pair of panels in opposite directions, or are passed on to the public apply, cancel and
 * mask-edit lambdas. isExpanded and each panel's slideState together decide what the next toggle
 * does.
 */
package com.elvalia.segmentationuilib.views.main

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.elvalia.segmentationuilib.R
import com.elvalia.segmentationuilib.SegmentationType
import com.elvalia.segmentationuilib.ViewSlideState
import com.elvalia.segmentationuilib.views.background.adjustment.ImageBackgroundAdjustmentView
import com.elvalia.segmentationuilib.views.background.selection.ImageBackgroundSelectionView
import com.elvalia.segmentationuilib.views.motion.EvdaNorControllerView
import com.elvalia.segmentationuilib.views.spiral.adjustment.ImageSpiralAdjustmentView
import com.elvalia.segmentationuilib.views.spiral.selection.ImageSpiralSelectionView
import app.databinding.BaseSegmentationToolsBinding

class SegmentationControllerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * When false, the next toggleSlide slides the selection panel out and the adjustment panel in;
     * when true, it does the reverse. setupInitialSegmentationTab does not reset it.
     */
    var isExpanded: Boolean = false
    /**
     * Null until setupInitialSegmentationTab runs; while it is null, toggleSlide only flips
     * isExpanded and setBackgroundAdjustIconVisibility does nothing.
     */
    var segmentationType: SegmentationType? = null

    /**
     * These lambdas are read each time a child panel fires, so they can be assigned after
     * construction, and a null lambda turns the click into a no-op.
     */
    var onApplyClicked: (() -> Unit)? = null
    var onCancelClicked: (() -> Unit)? = null
    var onMaskEditClicked: (() -> Unit)? = null

    /**
     * Inflated with attachToParent true, so the layout root becomes a child of this
     * ConstraintLayout; the panel getters below read from this binding on every access.
     */
    val binding: BaseSegmentationToolsBinding =
        DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.view_segmentation_controller, this, true, null
        )

    val spiralSelectionView: ImageSpiralSelectionView
        get() = binding.spiralSelectionView

    val spiralAdjustmentView: ImageSpiralAdjustmentView
        get() = binding.spiralAdjustmentView

    val backgroundSelectionView: ImageBackgroundSelectionView
        get() = binding.backgroundSelectionView

    val backgroundAdjustmentView: ImageBackgroundAdjustmentView
        get() = binding.backgroundAdjustmentView

    val motionControllerView: EvdaNorControllerView
        get() = binding.motionControllerView

    init {

        // A selection panel's adjustment button and an adjustment panel's check button both call
        // toggleSlide, so the direction comes from isExpanded, not from which button was pressed.
        binding.let {

            spiralSelectionView.onAdjustmentClicked = {
                toggleSlide()
            }
            spiralAdjustmentView.onCheckClickedListener = {
                toggleSlide()
            }
            backgroundSelectionView.onAdjustmentClicked = {
                toggleSlide()
            }
            backgroundAdjustmentView.onCheckClickedListener = {
                toggleSlide()
            }

            // Mask-edit, apply and cancel from every panel that has them go to this view's single
            // set of lambdas, so the host cannot tell which panel raised the event.
            backgroundSelectionView.onMaskEditClicked = {
                onMaskEditClicked?.invoke()
            }
            spiralSelectionView.onMaskEditClicked = {
                onMaskEditClicked?.invoke()
            }

            spiralSelectionView.onApplyClicked = {
                onApplyClicked?.invoke()
            }

            spiralSelectionView.onCancelClicked = {
                onCancelClicked?.invoke()
            }

            backgroundSelectionView.onApplyClicked = {
                onApplyClicked?.invoke()
            }

            backgroundSelectionView.onCancelClicked = {
                onCancelClicked?.invoke()
            }

            motionControllerView.onApplyClicked = {
                onApplyClicked?.invoke()
            }

            motionControllerView.onCancelClicked = {
                onCancelClicked?.invoke()
            }
        }
    }

    /**
     * The call is passed on only while the BACKGROUND type is active; for other types, or before
     * setup, it is dropped and not remembered.
     */
    fun setBackgroundAdjustIconVisibility(isVisible: Boolean) {
        if (segmentationType == SegmentationType.BACKGROUND) {
            backgroundSelectionView.setBackgroundAdjustIconVisibility(isVisible)
        }
    }

    /**
     * Slide states are set directly with no animation: only the selection panel matching the type
     * is SLIDED_IN, and both adjustment panels start SLIDED_OUT. isExpanded is left as it was.
     */
    fun setupInitialSegmentationTab(segmentationType: SegmentationType) {

        this.segmentationType = segmentationType

        spiralSelectionView.slideState = when (segmentationType) {
            SegmentationType.SPIRAL -> {
                ViewSlideState.SLIDED_IN
            }
            else -> {
                ViewSlideState.SLIDED_OUT
            }
        }

        backgroundSelectionView.slideState = when (segmentationType) {
            SegmentationType.BACKGROUND -> {
                ViewSlideState.SLIDED_IN
            }
            else -> {
                ViewSlideState.SLIDED_OUT
            }
        }

        motionControllerView.slideState = when (segmentationType) {
            SegmentationType.MOTION -> {
                ViewSlideState.SLIDED_IN
            }
            else -> {
                ViewSlideState.SLIDED_OUT
            }
        }

        spiralAdjustmentView.slideState = ViewSlideState.SLIDED_OUT
        backgroundAdjustmentView.slideState = ViewSlideState.SLIDED_OUT
    }

    /**
     * isExpanded flips on every call, even when no guard below passes and nothing moves. A panel
     * moves only if its height is nonzero and its slideState is the one the move starts from, so a
     * repeated call cannot run a panel twice in the same direction. The slideState is set to the
     * target before the animator starts.
     */
    fun toggleSlide() {
        if (isExpanded.not()) {
            isExpanded = true

            when (segmentationType) {
                SegmentationType.SPIRAL -> {
                    // On expand, the selection panel goes from SLIDED_IN to SLIDED_OUT and
                    // animates from slideOutOffset to viewHeight; with a viewHeight of 300, the
                    // animator ends at 300.
                    if (spiralSelectionView.viewHeight != 0F && spiralSelectionView.slideState == ViewSlideState.SLIDED_IN) {
                        spiralSelectionView.slideState = ViewSlideState.SLIDED_OUT
                        spiralSelectionView.isClickable = true

                        val propertyValues = floatArrayOf(spiralSelectionView.slideOutOffset, spiralSelectionView.viewHeight)
                        val animator = spiralSelectionView.slideAnimator
                        animator.setFloatValues(*propertyValues)
                        animator.start()
                    }

                    // The adjustment panel moves the other way and ends at 0, so the two panels
                    // swap in a single call.
                    if (spiralAdjustmentView.viewHeight != 0F && spiralAdjustmentView.slideState == ViewSlideState.SLIDED_OUT) {
                        spiralAdjustmentView.slideState = ViewSlideState.SLIDED_IN
                        spiralAdjustmentView.isClickable = true

                        val propertyValues = floatArrayOf(spiralAdjustmentView.slidedOutTranslationY, 0F)
                        val animator = spiralAdjustmentView.slideAnimator
                        animator.setFloatValues(*propertyValues)
                        animator.start()
                    }
                }

                SegmentationType.BACKGROUND -> {
                    if (backgroundSelectionView.viewHeight != 0F && backgroundSelectionView.slideState == ViewSlideState.SLIDED_IN) {
                        backgroundSelectionView.slideState = ViewSlideState.SLIDED_OUT
                        backgroundSelectionView.isClickable = true

                        val propertyValues = floatArrayOf(backgroundSelectionView.slideOutOffset, backgroundSelectionView.viewHeight)
                        val animator = backgroundSelectionView.animator
                        animator.setFloatValues(*propertyValues)
                        animator.start()
                    }

                    // The background adjustment panel uses slideHeight rather than viewHeight,
                    // both for the nonzero guard and as the end value when it is hidden.
                    if (backgroundAdjustmentView.slideHeight != 0F && backgroundAdjustmentView.slideState == ViewSlideState.SLIDED_OUT) {
                        backgroundAdjustmentView.slideState = ViewSlideState.SLIDED_IN
                        backgroundAdjustmentView.isClickable = true

                        val propertyValues = floatArrayOf(backgroundAdjustmentView.slideOutY, 0F)
                        val animator = backgroundAdjustmentView.slideAnimator
                        animator.setFloatValues(*propertyValues)
                        animator.start()
                    }
                }
                // MOTION has no adjustment panel here, so only the controller panel moves. A null
                // type, or any type not listed, animates nothing.
                SegmentationType.MOTION -> {
                    if (motionControllerView.viewHeight != 0F && motionControllerView.slideState == ViewSlideState.SLIDED_IN) {
                        motionControllerView.slideState = ViewSlideState.SLIDED_OUT
                        motionControllerView.isClickable = true

                        val propertyValues = floatArrayOf(motionControllerView.hiddenTranslationY, motionControllerView.viewHeight)
                        val animator = motionControllerView.animator
                        animator.setFloatValues(*propertyValues)
                        animator.start()
                    }
                }
                else -> {
                }
            }
        } else {

            // Collapsing mirrors the expand branch: selection panels return to 0, and adjustment
            // panels end at their height, each again only from the opposite slideState.
            isExpanded = false

            when (segmentationType) {
                SegmentationType.SPIRAL -> {
                    if (spiralSelectionView.viewHeight != 0F && spiralSelectionView.slideState == ViewSlideState.SLIDED_OUT) {
                        spiralSelectionView.slideState = ViewSlideState.SLIDED_IN
                        spiralSelectionView.isClickable = true

                        // The animation ends at 0, undoing the expand branch, which ended this
                        // panel at viewHeight.
                        val propertyValues = floatArrayOf(spiralSelectionView.slideOutOffset, 0F)
                        val animator = spiralSelectionView.slideAnimator
                        animator.setFloatValues(*propertyValues)
                        animator.start()
                    }

                    if (spiralAdjustmentView.viewHeight != 0F && spiralAdjustmentView.slideState == ViewSlideState.SLIDED_IN) {
                        spiralAdjustmentView.slideState = ViewSlideState.SLIDED_OUT
                        spiralAdjustmentView.isClickable = true

                        val propertyValues = floatArrayOf(spiralAdjustmentView.slidedOutTranslationY, spiralAdjustmentView.viewHeight)
                        val animator = spiralAdjustmentView.slideAnimator
                        animator.setFloatValues(*propertyValues)
                        animator.start()
                    }
                }
                SegmentationType.BACKGROUND -> {
                    if (backgroundSelectionView.viewHeight != 0F && backgroundSelectionView.slideState == ViewSlideState.SLIDED_OUT) {
                        backgroundSelectionView.slideState = ViewSlideState.SLIDED_IN
                        backgroundSelectionView.isClickable = true

                        val propertyValues = floatArrayOf(backgroundSelectionView.slideOutOffset, 0F)
                        val animator = backgroundSelectionView.animator
                        animator.setFloatValues(*propertyValues)
                        animator.start()
                    }

                    if (backgroundAdjustmentView.slideHeight != 0F && backgroundAdjustmentView.slideState == ViewSlideState.SLIDED_IN) {
                        backgroundAdjustmentView.slideState = ViewSlideState.SLIDED_OUT
                        backgroundAdjustmentView.isClickable = true

                        // The animation ends at slideHeight, the same value whose nonzero check
                        // guards this move.
                        val propertyValues = floatArrayOf(backgroundAdjustmentView.slideOutY, backgroundAdjustmentView.slideHeight)
                        val animator = backgroundAdjustmentView.slideAnimator
                        animator.setFloatValues(*propertyValues)
                        animator.start()
                    }
                }
                SegmentationType.MOTION -> {
                    if (motionControllerView.viewHeight != 0F && motionControllerView.slideState == ViewSlideState.SLIDED_OUT) {
                        motionControllerView.slideState = ViewSlideState.SLIDED_IN
                        motionControllerView.isClickable = true

                        // The controller animates from hiddenTranslationY back to 0 and is marked
                        // SLIDED_IN again.
                        val propertyValues = floatArrayOf(motionControllerView.hiddenTranslationY, 0F)
                        val animator = motionControllerView.animator
                        animator.setFloatValues(*propertyValues)
                        animator.start()
                    }
                }
                else -> {
                }
            }
        }
    }
}
