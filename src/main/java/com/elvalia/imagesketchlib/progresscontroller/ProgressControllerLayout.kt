/*
 * A frame layout that holds a tab strip and one shared slider, which edits six separate values in
 * a ProgressViewState. Selecting a tab reads its ProgressControlMode tag, resets the slider's
 * range, current value and start-point mode for that mode, reports the mode and remembers the tab.
 * Each slider change is then written into the field for the remembered tab's mode, and the whole
 * state is passed to the listener. A tab must be selected before the slider moves, because the
 * lookup casts the remembered tab's tag.
 */
package com.elvalia.imagesketchlib.progresscontroller

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import app.ui.binding2.SketchSliderBinding
import com.google.android.material.tabs.TabLayout
import com.elvalia.imagesketchlib.SketchResourceIds
import com.elvalia.imagesketchlib.slider.StartPointSliderMode

class ProgressControllerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Each call receives the same progressViewState instance, which the layout keeps mutating, not
     * a snapshot.
     */
    var onProgressViewStateChangeListener: ((ProgressViewState) -> Unit)? = null
    var onProgressControlModeChanged: ((ProgressControlMode) -> Unit)? = null

    /**
     * The layout is inflated and attached during construction, so optionsTabs and startPointSlider
     * already exist when init registers its listeners.
     */
    val binding =
        DataBindingUtil.inflate(
            LayoutInflater.from(context),
            SketchResourceIds.layout_sketch_progress_controller,
            this,
            true, null
        ) as SketchSliderBinding

    /**
     * Keeps the values for all modes at once, so switching tabs restores each mode's last value on
     * the slider.
     */
    val progressViewState = ProgressViewState()
    private var selectedTab: TabLayout.Tab? = null

    init {

        binding.optionsTabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            // Only this callback acts. The tab's tag must hold a ProgressControlMode, because a null
            // tab or any other value makes the cast throw.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                val mode = tab?.tag as ProgressControlMode
                applyProgressControlMode(mode)
                onProgressControlModeChanged?.invoke(mode)
                // The slider listener reads this tab to decide which field to update, so it must
                // be stored on every selection.
                selectedTab = tab
            }
        })

        // If no tab has been selected yet, selectedTab is null and the cast to ProgressControlMode
        // throws.
        binding.startPointSlider.setOnProgressChangeListener { tempProgress ->
            when (this.selectedTab?.tag as ProgressControlMode) {
                ProgressControlMode.THICKNESS -> progressViewState.thicknessProgress = tempProgress
                ProgressControlMode.HORIZONTAL -> progressViewState.horizontalProgress =
                    tempProgress
                ProgressControlMode.VERTICAL -> progressViewState.verticalProgress = tempProgress
                ProgressControlMode.GLITCH_HORIZONTAL ->
                    progressViewState.glitchProgress = tempProgress
                ProgressControlMode.BLACK_WHITE ->
                    progressViewState.saturationProgress = tempProgress
                ProgressControlMode.OPACITY -> progressViewState.opacityProgress = tempProgress
            }

            onProgressViewStateChangeListener?.invoke(progressViewState)
        }
    }

    private fun applyProgressControlMode(
        progressControlMode: ProgressControlMode
    ) {

        // For example, choosing OPACITY passes a range of 255, the stored opacityProgress and
        // DEFAULT mode, while HORIZONTAL passes 50, horizontalProgress and CENTER mode.
        binding.startPointSlider.setRange(
            when (progressControlMode) {
                ProgressControlMode.THICKNESS -> 100f
                ProgressControlMode.HORIZONTAL -> 50f
                ProgressControlMode.VERTICAL -> 50f
                ProgressControlMode.BLACK_WHITE -> 100f
                ProgressControlMode.GLITCH_HORIZONTAL -> 50f
                ProgressControlMode.OPACITY -> 255f
            },
            when (progressControlMode) {

                ProgressControlMode.THICKNESS -> progressViewState.thicknessProgress
                ProgressControlMode.HORIZONTAL -> progressViewState.horizontalProgress
                ProgressControlMode.VERTICAL -> progressViewState.verticalProgress
                ProgressControlMode.GLITCH_HORIZONTAL -> progressViewState.glitchProgress
                ProgressControlMode.BLACK_WHITE -> progressViewState.saturationProgress
                ProgressControlMode.OPACITY -> progressViewState.opacityProgress
            },
            when (progressControlMode) {
                ProgressControlMode.THICKNESS -> StartPointSliderMode.DEFAULT
                ProgressControlMode.HORIZONTAL -> StartPointSliderMode.CENTER
                ProgressControlMode.VERTICAL -> StartPointSliderMode.CENTER
                ProgressControlMode.GLITCH_HORIZONTAL -> StartPointSliderMode.CENTER
                ProgressControlMode.BLACK_WHITE -> StartPointSliderMode.DEFAULT
                ProgressControlMode.OPACITY -> StartPointSliderMode.DEFAULT
            }
        )
    }
}
