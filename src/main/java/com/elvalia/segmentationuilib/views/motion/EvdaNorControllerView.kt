/*
 * Hosts two seek bars plus apply and cancel buttons, and passes user drags and clicks to optional
 * callbacks. It records its height on each size change. While slid out, it moves itself down by
 * that height so that it sits hidden below its own position. The animator writes translationY
 * frame by frame between values a caller supplies.
 */
package com.elvalia.segmentationuilib.views.motion

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.databinding.DataBindingUtil
import com.elvalia.segmentationuilib.R
import com.elvalia.segmentationuilib.ViewSlideState
import databinding.LayoutMotionBinding
import seekbar.SeekBarChangeListener

/**
 * This view shows motion alpha adjusting view.
 */

class EvdaNorControllerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?=null,
    defStyleAttr: Int = 0
) : LinearLayout(
    context,
    attrs,
    defStyleAttr
) {
    private val binding = DataBindingUtil.inflate<LayoutMotionBinding>(
        LayoutInflater.from(context),
        R.layout.layout_motion,
        this,
        true
    )

    /**
     * Called only for user drags; programmatic progress changes are filtered out below.
     */
    var alphaProgressListener: ((Int) -> Unit)? = null
    var densityProgressListener: ((Int) -> Unit)? = null
    var onApplyClicked: (() -> Unit)? = null
    var onCancelClicked:(() -> Unit)? = null
    /**
     * Read live from the seek bar each time, so no copy can go stale.
     */
    val currentMotionAlpha: Int
        get() { return binding.alphaSeekBar.progress }
    val currentMotionDensity: Int
        get() { return binding.densitySeekBar.progress }
    /**
     * Starting slid out makes the first layout push the view down by its full height.
     */
    var slideState = ViewSlideState.SLIDED_OUT
    var viewHeight = 0f
    var hiddenTranslationY:Float = 0f
    /** The translation that hides the view: its full height. */
    val maxTranslationY: Float
        get() = viewHeight
    /**
     * Created without values, so a caller sets the float range before starting; each frame then
     * writes translationY.
     */
    val animator: ValueAnimator = ValueAnimator.ofFloat().apply {
        duration = 200
        addUpdateListener {
            translationY = it.animatedValue as Float
        }
    }


    init {
        binding.alphaSeekBar.setOnSeekBarChangeListener(object : SeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if(fromUser) {
                    this@EvdaNorControllerView.alphaProgressListener?.invoke(progress)
                }
            }
        } )
        binding.densitySeekBar.setOnSeekBarChangeListener(object : SeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if(fromUser) {
                    this@EvdaNorControllerView.densityProgressListener?.invoke(progress)
                }
            }
        } )

        binding.cancelButton.setOnClickListener { onCancelClicked?.invoke() }
        binding.applyButton.setOnClickListener { onApplyClicked?.invoke() }
    }
    
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewHeight = h.toFloat()
        // When slid in, a resize leaves the translation alone; when slid out with h = 300, both
        // translationY and hiddenTranslationY become 300.
        if (slideState == ViewSlideState.SLIDED_OUT) {
            translationY = viewHeight
            hiddenTranslationY = viewHeight;
        }
    }

    companion object {
        private const val INITIAL_VALUE = 0
    }


}
