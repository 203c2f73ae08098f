/*
 * Draws a horizontal slider whose filled segment runs from a fixed start point to a draggable
 * thumb, and reports the value that the thumb position maps to. onSizeChanged derives the inset,
 * radius and track from the view size. updateThumb turns progress into a thumb x position, and the
 * gesture listener turns touch x back into progress through getCurrentProgress. Sizes must be
 * known before progress is mapped, which is why restoring state waits for layout.
 */
package com.elvalia.imagesketchlib.slider

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.os.Parcelable
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

class StartPointSlider @JvmOverloads constructor(
    context: Context,
    set: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, set, defStyle) {

    //region View Sizes
    private var width: Int = 0
    private var height: Int = 0
    /**
     * Radius of the circle drawn at the thumb. It switches to inset while a touch is active and
     * back to restingRadius when the touch ends.
     */
    private var radius: Int = 0
    private var restingRadius: Int = 0
    /**
     * Half the view height. It is both the horizontal margin at each end of the track and the hit
     * distance for grabbing the thumb.
     */
    private var inset: Int = 0
    //endregion

    //region Progress
    private var progress: Float = 0.0f
    /**
     * Called with the new value before the progress field is updated. setRange and
     * setInitialProgress never call it.
     */
    private var progressListener: ((progress: Float) -> Unit)? = null
    //endregion

    //region Paint
    private val backgroundPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.GRAY
    }
    private val progressPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
    }
    private val thumbPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
    }
    //endregion

    //region Rect Sizes
    private val trackRect: RectF = RectF()
    /**
     * Area for tap-to-jump: the track's horizontal span over the full view height.
     */
    private val boundsRect: RectF = RectF()
    /**
     * Filled segment. Its left edge is the thumb x, and its right edge is the start point: inset
     * in DEFAULT mode, or the view centre in CENTER mode.
     */
    private val thumbRect: RectF = RectF()
    //endregion

    //region SLider Options
    private val thumbSize: Int = 8
    private var maxProgress: Float = 100f
    private var mode: StartPointSliderMode = StartPointSliderMode.DEFAULT
    //endregion

    //region Gesture Detector
    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {

        override fun onDown(e: MotionEvent): Boolean {
            val mX = e.x
            // A touch within inset pixels of the thumb only enlarges the circle, and the value
            // changes only once the finger scrolls.
            if (Math.abs(mX - thumbRect.left) < inset) {
                // Increase the radius to give the user positive feedback
                radius = inset
                invalidate()
                return super.onDown(e)
            } else if (boundsRect.contains(e.x, e.y)) {
                radius = inset
                // A tap elsewhere inside the bounds jumps the thumb straight to the touch x.
                thumbRect.left = e.x
                val dProgress = getCurrentProgress()
                progressListener?.invoke(dProgress)
                progress = dProgress
                invalidate()
                return super.onDown(e)
            }
            return true
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent?, distanceX: Float, distanceY: Float): Boolean {
            // distanceX is the previous x minus the current x, so subtracting it follows the
            // finger. A step that would leave the track is dropped whole rather than clamped.
            if (thumbRect.left - distanceX >= trackRect.left && thumbRect.left - distanceX <= trackRect.right) {
                thumbRect.left -= distanceX
                val dProgress = getCurrentProgress()
                progressListener?.invoke(dProgress)
                progress = dProgress
                invalidate()
            }

            return true
        }
    })
    //endregion

    fun setRange(maxProgress: Float, progress: Float, mode: StartPointSliderMode) {
        this.maxProgress = maxProgress
        this.progress = progress
        this.mode = mode
        updateThumb()
        invalidate()
    }

    /**
     * Needs trackRect and inset from onSizeChanged. For a 300x60 view, inset is 30 and the track
     * is 240 wide, so DEFAULT progress 50 of 100 gives 240 * 0.5 + 30 = 150.
     */
    fun updateThumb() {
        thumbRect.apply {
            set(
                Rect(
                    0,
                    ((height / 2) - (thumbSize / 2)),
                    0,
                    ((height / 2) + (thumbSize / 2))
                )
            )
            left = when (mode) {
                StartPointSliderMode.CENTER -> {
                    // Maps -max..+max onto the track: progress -50 of 100 gives 240 * 50 / 200 +
                    // 30 = 90.
                    trackRect.width() * (((progress + maxProgress) / (maxProgress * 2))) + inset
                }
                StartPointSliderMode.DEFAULT -> {
                    trackRect.width() * (progress / maxProgress) + inset
                }
            }
            right = when (mode) {
                StartPointSliderMode.CENTER -> {
                    width / 2f
                }
                StartPointSliderMode.DEFAULT -> {
                    inset.toFloat()
                }
            }
        }
    }

    /**
     * Inverse of updateThumb. With inset 30, track 240 and the thumb at 90, CENTER gives 100 * (2
     * * 60 / 240) - 100 = -50, and DEFAULT gives 100 * 60 / 240 = 25.
     */
    private fun getCurrentProgress(): Float {
        return when (mode) {
            StartPointSliderMode.CENTER -> {
                maxProgress * (2 * ((thumbRect.left - inset) / trackRect.width())) - (maxProgress)
            }
            StartPointSliderMode.DEFAULT -> {
                maxProgress * (thumbRect.left - inset) / trackRect.width()
            }
        }
    }

    fun getOnProgressChangeListener(): ((Float) -> Unit)? {
        return progressListener
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Draws the track first, then the filled segment over it, then the circle centred on the
        // thumb x.
        canvas.drawRect(trackRect, backgroundPaint)
        canvas.drawRect(thumbRect, progressPaint)
        canvas.drawCircle(thumbRect.left, height / 2f, radius.toFloat(), thumbPaint)
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        if (state is StartPointSliderState) {
            super.onRestoreInstanceState(state.superState)
            // The mapping needs laid-out sizes. Otherwise the values are applied on the next
            // layout change, and the listener removes itself so it runs only once.
            if (isLaidOut && !isLayoutRequested) {
                setRange(state.maxProgress, state.progress, state.mode)
                invalidate()
            } else {
                addOnLayoutChangeListener(object : OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        view.removeOnLayoutChangeListener(this)
                        setRange(state.maxProgress, state.progress, state.mode)
                        invalidate()
                    }
                })
            }
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    override fun onSaveInstanceState(): Parcelable? {
        // If the superclass returns no state, nothing is saved and the slider values are lost.
        return super.onSaveInstanceState()?.let {
            StartPointSliderState(it).apply {
                this.maxProgress = this@StartPointSlider.maxProgress
                this.progress = this@StartPointSlider.progress
                this.mode = this@StartPointSlider.mode
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        width = measuredWidth
        height = measuredHeight
        radius = measuredHeight / 3
        restingRadius = radius
        // For a 60 px tall view, radius is 20 and inset is 30.
        inset = measuredHeight / 2
        boundsRect.set(Rect(inset, 0, w - inset, h))
        trackRect.apply {
            set(
                Rect(
                    inset,
                    ((height / 2) - (thumbSize / 2)),
                    width - inset,
                    ((height / 2) + (thumbSize / 2))
                )
            )
        }
        updateThumb()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The circle shrinks before the detector sees the event, so every lift or cancel ends the
        // grab feedback.
        if (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) {
            // Return the ring to it's original size for positive feedback
            radius = restingRadius
            invalidate()
        }
        // When the detector reports the event unhandled, the view still consumes it, so the later
        // moves of the gesture keep arriving.
        return if (!gestureDetector.onTouchEvent(event)) {
            true
        } else super.onTouchEvent(event)
    }

    fun setInitialProgress(progress: Float) {
        this.progress = progress
        updateThumb()
        invalidate()
    }

    fun setOnProgressChangeListener(listener: ((progress: Float) -> Unit)?) {
        this.progressListener = listener
    }

}
