/*
 * Provides a sliding panel that picks text alignment from three tabs and sets character and line
 * spacing with two seek bars, reporting each change as a new copy of TextStyleAlignmentData.
 * setAlignmentData must be called first: until then the held data is null, so setAlignmentType and
 * the seek bar handlers change nothing and fire no listener. Each seek bar runs from 0 to 100 and
 * maps linearly onto its Range. slideIn and slideOut run a ValueAnimator between an offset of the
 * view's height and zero, and both do nothing until onSizeChanged records a height.
 */
package com.elvalia.texteditorlib.ui.view.alignment

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.elvalia.texteditorlib.R
import app.texteditor.databinding.CharacterSpacingBaseBinding
import com.elvalia.texteditorlib.ui.data.Range
import com.elvalia.texteditorlib.ui.data.model.alignment.TextStyleAlignmentData
import com.elvalia.texteditorlib.ui.view.ViewSlideState
import seekbar.SeekBarChangeListener
import alignment.AlignmentAnimationListener
import alignment.AlignmentTabSelectedListener

class AlignmentControllerView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = NO_FLAGS
) : FrameLayout(context, attributeSet, defStyleAttr) {

    companion object {
        private const val NO_FLAGS = 0

        /**
         * Gives a value's percent position within the range, e.g. start 0, end 2 and value 0.5
         * give 0.5 * 100 / 2 = 25.
         */
        internal fun Range.toPercent(value: Float): Float = (value - start) * 100f / (end - start)
    }

    val binding: CharacterSpacingBaseBinding =
        DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.view_alignment_controller,
            this,
            true
        )


    /**
     * Starts slid out, so onSizeChanged parks the view below by its own height.
     */
    internal var slideState = ViewSlideState.SLIDED_OUT
    /**
     * Stays zero until the first size change; slideIn and slideOut return early while it is zero.
     */
    internal var viewHeight = 0f

    /**
     * Start value of each slide animation; onSizeChanged sets it to the height while the panel is
     * slid out.
     */
    internal var slideOffset = 0f
    /**
     * Start and end values are set on each slide; every animation frame goes to an
     * AlignmentAnimationListener that holds this view. The duration is in milliseconds.
     */
    private val slideAnimator = ValueAnimator.ofFloat().apply {
        duration = 200
        addUpdateListener(AlignmentAnimationListener(this@AlignmentControllerView))
    }

    /**
     * Null until setAlignmentData is called; every change replaces it with a copy instead of
     * mutating it.
     */
    private var alignmentData: TextStyleAlignmentData? = null

    private var alignmentCharacterSpaceChangeListener: ((TextStyleAlignmentData) -> Unit)? = null
    private var alignmentLineSpaceChangeListener: ((TextStyleAlignmentData) -> Unit)? = null
    private var alignmentChangeListener: ((TextStyleAlignmentData) -> Unit)? = null

    init {

        //setupTabs
        binding.tabLayout.apply {
            newTab().apply {
                setIcon(R.drawable.ic_format_align_left_24px)
                addTab(this, false)
            }

            newTab().apply {
                setIcon(R.drawable.ic_format_align_center_24px)
                // The center tab is added as selected before the selection listener is attached
                // below, so no selection event fires for it.
                addTab(this, true)
            }

            newTab().apply {
                setIcon(R.drawable.ic_format_align_right_24px)
                addTab(this, false)
            }
            addOnTabSelectedListener(AlignmentTabSelectedListener(this@AlignmentControllerView))
        }

        val defaultAlignmentType = AlignmentType.CENTER
        // The data is still null here, so this call only colors the center tab and notifies no
        // listener.
        setAlignmentType(defaultAlignmentType)

        //setupSeekBars
        binding.characterSeekBar.setOnSeekBarChangeListener(object : SeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Only user drags are handled, so progress set in setAlignmentData does not echo
                // back to the listeners.
                if (fromUser) {
                    alignmentData = alignmentData?.run {
                        val seekBarCharacterSpace = progress.toFloat().let {
                            // Maps progress linearly onto the range, e.g. progress 25 with range 0
                            // to 2 gives 25 * 2 / 100 + 0 = 0.5.
                            it * (characterSpaceRange.end - characterSpaceRange.start) / 100f + characterSpaceRange.start
                        }
                        this.copy(characterSpaceValue = seekBarCharacterSpace).also {
                            alignmentCharacterSpaceChangeListener?.invoke(it)
                        }
                    }
                    // The label shows the new value's percent within its range, truncated to an
                    // integer.
                    alignmentData?.run {
                        binding.characterValueView.text =
                            characterSpaceRange.toPercent(characterSpaceValue).toInt().toString()
                    }
                }
            }
        })

        binding.lineSeekBar.setOnSeekBarChangeListener(object : SeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    alignmentData = alignmentData?.run {
                        val seekBarLineSpace = progress.toFloat().let {
                            // Uses the same mapping as the character bar, applied to the line
                            // range; the listener gets the new copy.
                            it * (lineSpaceRange.end - lineSpaceRange.start) / 100f + lineSpaceRange.start
                        }
                        this.copy(lineSpaceValue = seekBarLineSpace).also {
                            alignmentLineSpaceChangeListener?.invoke(it)
                        }
                    }
                    alignmentData?.run {
                        binding.lineValueView.text =
                            lineSpaceRange.toPercent(lineSpaceValue).toInt().toString()
                    }
                }
            }
        })

        binding.rootLayout.visibility = View.VISIBLE
    }

    /**
     * When data is held, a copy with the new type replaces it and goes to the alignment listener;
     * with no data, only the tab colors change.
     */
    internal fun setAlignmentType(newAlignmentType: AlignmentType) {
        alignmentData = alignmentData?.run {
            val newData = this.copy(alignmentType = newAlignmentType)
            alignmentChangeListener?.invoke(newData)
            newData
        }
        // Colors by the type's index, which matches the order the tabs were added: left 0, center
        // 1, right 2.
        updateTabColors(newAlignmentType.index)
    }

    internal fun updateTabColors(newAlignmentTypeIndex: Int) {
        with(binding.tabLayout) {
            repeat(tabCount) {
                getTabAt(it)?.apply {
                    // The tab at the chosen index is tinted blue and every other tab white; SRC_IN
                    // fills the icon's shape with that color.
                    if (position == newAlignmentTypeIndex) {
                        icon?.setColorFilter(
                            ContextCompat.getColor(this@AlignmentControllerView.context, R.color.color_blue),
                            PorterDuff.Mode.SRC_IN
                        )
                    } else {
                        icon?.setColorFilter(
                            ContextCompat.getColor(this@AlignmentControllerView.context, R.color.color_white),
                            PorterDuff.Mode.SRC_IN
                        )
                    }
                }
            }
        }
    }

    fun slideIn() {
        if (viewHeight == 0f) {
            return
        }
        // Acts only when slid out, so repeated calls don't restart the animation.
        if (slideState == ViewSlideState.SLIDED_OUT) {
            slideState = ViewSlideState.SLIDED_IN
            // Clickable while shown, so the panel consumes touches that land on it instead of
            // passing them through.
            isClickable = true
            // Animates from the current offset to zero, the panel's resting position.
            slideAnimator.setFloatValues(slideOffset, 0f)
            slideAnimator.start()
        }
    }

    fun slideOut() {
        if (viewHeight == 0f) {
            return
        }
        if (slideState == ViewSlideState.SLIDED_IN) {
            slideState = ViewSlideState.SLIDED_OUT
            isClickable = false
            // Animates down by the view's full height, out of its own bounds.
            slideAnimator.setFloatValues(slideOffset, viewHeight)
            slideAnimator.start()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewHeight = h.toFloat()
        // While slid out, each resize moves the view a full height down again, so it stays hidden
        // at its new size; when slid in, the offset is left as it is.
        if (slideState == ViewSlideState.SLIDED_OUT) {
            translationY = h.toFloat()
            slideOffset = viewHeight
        }
    }

    fun setAlignmentChangeListener(alignmentChangeListener: (TextStyleAlignmentData) -> Unit) {
        this.alignmentChangeListener = alignmentChangeListener
    }

    fun setAlignmentCharacterSpaceChangeListener(alignmentCharacterSpaceChangeListener: (TextStyleAlignmentData) -> Unit) {
        this.alignmentCharacterSpaceChangeListener = alignmentCharacterSpaceChangeListener
    }

    /**
     * Sets the held data, tab colors, seek bars and labels together; the seek bar handlers ignore
     * these changes because they are not from the user.
     */
    fun setAlignmentData(alignmentData: TextStyleAlignmentData) {
        this.alignmentData = alignmentData
        updateTabColors(alignmentData.alignmentType.index)
        binding.characterSeekBar.apply {
            max = 100
            // The inverse of the seek bar mapping, e.g. value 0.5 in range 0 to 2 gives progress
            // 25.
            progress = (((alignmentData.characterSpaceValue - alignmentData.characterSpaceRange.start) * 100f) / (alignmentData.characterSpaceRange.end - alignmentData.characterSpaceRange.start)).toInt()
            binding.characterValueView.text = alignmentData.run {
                characterSpaceRange.toPercent(characterSpaceValue).toInt().toString()
            }
        }

        binding.lineSeekBar.apply {
            max = 100
            progress = (((alignmentData.lineSpaceValue - alignmentData.lineSpaceRange.start) * 100f) / (alignmentData.lineSpaceRange.end - alignmentData.lineSpaceRange.start)).toInt()
            binding.lineValueView.text = alignmentData.run {
                lineSpaceRange.toPercent(lineSpaceValue).toInt().toString()
            }
        }
    }

    fun setAlignmentLineSpaceChangeListener(alignmentLineSpaceChangeListener: (TextStyleAlignmentData) -> Unit) {
        this.alignmentLineSpaceChangeListener = alignmentLineSpaceChangeListener
    }
}
