/*
 * Draws a horizontal angle ruler that the user drags sideways, and keeps a separate angle for the
 * horizontal, vertical and rotate adjustments. onSizeChanged paints all ticks and labels once into
 * a bitmap three view widths wide. onDraw then only draws that bitmap at scrollX and adds the
 * fixed center indicator on top. Drags go through the gesture detector, which moves scrollX within
 * maxDegree ticks of startOffset and turns the position back into an angle for the listener.
 * setStatus stores the active angle under the adjustment being left and loads the one for the new
 * adjustment, and AngleViewState carries all of them across instance-state saves.
 */
package com.elvalia.imagetransformlib.ui.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.os.Parcelable
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.core.view.ViewCompat
import com.elvalia.imagetransformlib.R
import com.elvalia.imagetransformlib.ui.TransformationType

/**
 * Scrollable ruler view for picking an angle
 */
class AngleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Paint for tick
     */
    private inner class TickPaint() : Paint(Paint.ANTI_ALIAS_FLAG) {
        init {
            style = Paint.Style.FILL
            // resources here belongs to the enclosing view, which is why this paint is an inner
            // class; the ticks and the zero dot share it.
            color = resources.getColor(R.color.image_transform_lib_angle_unselected_color)
        }
    }

    /**
     * Paint for text
     */
    private inner class AngleTextPaint : Paint(Paint.ANTI_ALIAS_FLAG) {
        init {
            style = Paint.Style.FILL
            // Label size in pixels, kept when the view is created without attributes.
            textSize = 30f
            color = resources.getColor(R.color.image_transform_lib_angle_unselected_color)
        }
    }

    /**
     * Listener for angle changes
     */
    interface OnAngleDetectorListener {
        /**
         * Receives the unrounded angle in degrees. It is called on drags, on setting
         * currentOffset, on adjustment switches and after state restore.
         */
        fun onAngleChanged(angle: Double)
    }

    /**
     * Vertical angle that is used while vertical adjustment is selected
     */
    private var verticalAngle: Double = 0.0

    /**
     * Horizontal angle that is used while horizontal adjustment is selected
     */
    private var horizontalAngle: Double = 0.0

    /**
     * Angle that is used while rotate adjustment is selected
     */
    private var rotateAngle: Double = 0.0

    /**
     * Current selected angle
     */
    private var currentAngle = 0.0

    /**
     * Listener notified on angle changes
     */
    private var angleListener: OnAngleDetectorListener? = null

    /**
     * Internal event watcher
     */
    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onScroll(e1: MotionEvent?, e2: MotionEvent?, distanceX: Float, distanceY: Float): Boolean {
            // GestureDetector gives distanceX as the previous position minus the new one, so
            // negating it moves the ruler with the finger.
            scrollX += -distanceX
            // Clamps so the ruler moves at most maxDegree ticks either way from startOffset. With
            // 25 px spacing and 20 degrees that is 500 px, so dragged angles stay within -20..20.
            if (scrollX > tickSpacing * maxDegree + startOffset) {
                scrollX = (tickSpacing * maxDegree + startOffset).toFloat()
            } else if (scrollX < -tickSpacing * maxDegree + startOffset) {
                scrollX = (startOffset - tickSpacing * maxDegree).toFloat()
            }

            // The angle is worked out on every drag; the listener, if set, is told of changes.
            // This is the inverse of updateOffset. The result is not rounded, so a drag of 60
            // px from the center gives -2.4 degrees.
            val degree = (startOffset - scrollX) / tickSpacing
            currentAngle = degree.toDouble()
            angleListener?.let {
                // Notify only if there is an angle change
                if (currentAngle != lastNotifiedAngle) {
                    it.onAngleChanged(currentAngle)
                    lastNotifiedAngle = currentAngle
                }
            }
            // The base listener's result is passed on only when both events exist; onTouchEvent
            // ignores this value either way.
            return if (e1 != null && e2 != null) super.onScroll(e1, e2, distanceX, distanceY) else false
        }
    })

    /** UI related elements  **/

    private lateinit var bitmap: Bitmap

    /**
     * The indicator bar, set in onSizeChanged together with bitmap; onDraw reads both, and
     * lateinit properties throw if read before they are set.
     */
    private lateinit var selectorRect: RectF
    private val tickPaint = TickPaint()
    /**
     * Indicator color, drawn over the ruler at the view center to mark the selected tick.
     */
    private val indicatorPaint: Paint = object : Paint(Paint.ANTI_ALIAS_FLAG) {
        init {
            style = Paint.Style.FILL_AND_STROKE
            color = resources.getColor(R.color.image_transform_lib_angle_indicator_color)
        }
    }

    private val textPaint = AngleTextPaint()

    /**
     * Largest angle in either direction; it bounds the drag clamp and decides which ticks get
     * labels.
     */
    val maxDegree: Double = DEFAULT_MAX_DEGREE

    /**
     * Pixels per degree; every tick position, label position and drag-to-angle conversion is
     * scaled by it.
     */
    private var tickSpacing = 25f

    /**
     * The scrollX that puts angle 0 under the view center. It is negative because the bitmap is
     * wider than the view, and it is set in onSizeChanged.
     */
    private var startOffset = 0f

    /**
     * Left edge, in view pixels, where the ruler bitmap is drawn; it is tied to the angle by
     * scrollX = startOffset - tickSpacing * angle.
     */
    private var scrollX = 0f

    /**
     * Last selected angle that is used to avoid spam listener
     */
    private var lastNotifiedAngle: Double = 0.0

    /**
     * Current adjustment type
     */
    private var transformationType: TransformationType = TransformationType.HORIZONTAL

    init {
        if (attrs != null) {
            // Reads the optional textSize styleable; the array is recycled right after, as
            // TypedArray requires.
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.AngleView)
            // Overrides the 30 px set by AngleTextPaint only when the attribute is present.
            textPaint.textSize = typedArray.getDimensionPixelSize(R.styleable.AngleView_textSize, 30).toFloat()
            typedArray.recycle()
        }
    }

    /**
     * Update offset after degree (angle) alteration
     */
    private fun updateOffset() {
        // Example: startOffset -400 and angle 10 give scrollX -650, which moves the +10 tick under
        // the center. No listener is called here; callers notify themselves.
        scrollX = (startOffset - tickSpacing * currentAngle).toFloat()
        invalidate()
    }

    /**
     * Ruler position; setting it moves the ruler and reports the angle it stands for.
     */
    var currentOffset: Float
        get() = scrollX
        set(value) {
            // Unlike a drag, this value is not clamped, so a caller can set a position beyond
            // maxDegree.
            scrollX = value
            currentAngle = ((startOffset - scrollX) / tickSpacing).toDouble()
            // Shares lastNotifiedAngle with the drag path, so neither path repeats an angle the
            // other just reported.
            if (currentAngle != lastNotifiedAngle) {
                angleListener?.onAngleChanged(currentAngle)
                lastNotifiedAngle = currentAngle
            }
            invalidate()
        }

    /**
     * The scrollX for angle 0, usable as a reset value for currentOffset; it stays 0 until the
     * first onSizeChanged.
     */
    val initialOffset: Float
        get() = startOffset

    /**
     * toInt truncates toward zero, so -2.4 becomes -2 and 2.9 becomes 2.
     */
    val currentDegree: Int
        get() = currentAngle.toInt()

    /**
     * Whether any adjustment has a non-zero angle.
     */
    fun hasAngles(): Boolean {
        // currentAngle is checked as well because the stored angle of the active adjustment is
        // only written when setStatus leaves that adjustment.
        return verticalAngle != 0.0 ||
            horizontalAngle != 0.0 ||
            rotateAngle != 0.0 ||
            currentAngle != 0.0
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Only the prebuilt bitmap is shifted; the ticks are not redrawn while scrolling.
        canvas.drawBitmap(bitmap, scrollX, 0f, null)
        canvas.drawRect(selectorRect, indicatorPaint)
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        // Any other state goes straight to the superclass.
        if (state is AngleViewState) {
            super.onRestoreInstanceState(state.superState)
            transformationType = state.transformationType

            // Offsets depend on the view size, so they are applied once the view is laid out
            if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
                // scrollX is recomputed from the saved angle instead of the saved offset, because
                // startOffset depends on the width at this point.
                scrollX = (startOffset - tickSpacing * state.currentAngle).toFloat()
                verticalAngle = state.verticalAngle
                horizontalAngle = state.horizontalAngle
                rotateAngle = state.rotateAngle
                currentAngle = state.currentAngle
                lastNotifiedAngle = state.lastAngle
                // The listener hears the restored angle even when it equals lastNotifiedAngle.
                angleListener?.onAngleChanged(currentAngle)
                invalidate()
            } else {
                // Waits for layout. onSizeChanged, which sets startOffset, runs before
                // layout-change listeners are called.
                addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // Removed first, so the restore runs once and not on every later layout.
                        v.removeOnLayoutChangeListener(this)
                        scrollX = (startOffset - tickSpacing * state.currentAngle).toFloat()
                        verticalAngle = state.verticalAngle
                        horizontalAngle = state.horizontalAngle
                        rotateAngle = state.rotateAngle
                        currentAngle = state.currentAngle
                        lastNotifiedAngle = state.lastAngle
                        angleListener?.onAngleChanged(currentAngle)
                        invalidate()
                    }
                })
            }
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    /**
     * Writes state into instance.
     */
    override fun onSaveInstanceState(): Parcelable? {
        // If the superclass returns no state, nothing is saved.
        return super.onSaveInstanceState()?.let {
            AngleViewState(it).apply {
                offset = scrollX
                verticalAngle = this@AngleView.verticalAngle
                horizontalAngle = this@AngleView.horizontalAngle
                rotateAngle = this@AngleView.rotateAngle
                currentAngle = this@AngleView.currentAngle
                lastAngle = this@AngleView.lastNotifiedAngle
                // The saved type lets setStatus keep swapping from the right adjustment after a
                // restore.
                transformationType = this@AngleView.transformationType
            }
        }
    }

    /**
     * Draw angle values text and ticks into canvas when view size changed.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // Three view widths wide so ticks extend past both view edges during a drag. Example: w
        // 400 gives a 1200 px bitmap, startOffset 200 - 600 = -400, and the bitmap center at 600
        // lands at view x 200.
        val tempBitmap = Bitmap.createBitmap(w * 3, h, Bitmap.Config.ARGB_8888)
        bitmap = tempBitmap

        startOffset = w / 2f - tempBitmap.width / 2f

        // Keeps the selected angle under the center after a resize.
        scrollX = (startOffset - tickSpacing * currentAngle).toFloat()

        // A 6 px bar centered on the view, spanning from a third to five sixths of the height, the
        // same span as the 10-degree ticks.
        selectorRect = RectF(
            w / 2 - 3f,
            tempBitmap.height / 3f, w / 2 + 3f,
            5f * tempBitmap.height / 6f
        )

        val canvas = Canvas(tempBitmap)
        // With maxDegree 20, i runs 0..50. Ticks continue 30 steps past maxDegree while labels
        // stop at it, and each i draws a mirrored pair at plus and minus i * tickSpacing from the
        // bitmap center; parts beyond the bitmap are clipped.
        for (i in 0..(30 + maxDegree.toInt())) {
            // Every 10th tick is full length, every 5th is shortened by 10 px at each end, and the
            // rest by 15 px.
            if (i % 10 == 0) {
                // Zero gets a dot above its tick instead of a label.
                if (i == 0) {
                    canvas.drawCircle(
                        tempBitmap.width / 2f,
                        20f,
                        5f,
                        tickPaint
                    )
                } else if (i != 0 && i <= maxDegree) {
                    // Labels start 2 px left of their tick, with the left text edge at that x and
                    // the baseline at PADDING_TOP.
                    canvas.drawText(
                        "$i",
                        tempBitmap.width / 2f - 2 + tickSpacing * i,
                        PADDING_TOP,
                        textPaint
                    )
                    canvas.drawText(
                        "-$i",
                        tempBitmap.width / 2f - 2 - tickSpacing * i,
                        PADDING_TOP,
                        textPaint
                    )
                }
                canvas.drawRect(
                    tempBitmap.width / 2f - BIT_SIZE + tickSpacing * i,
                    tempBitmap.height / 3f,
                    tempBitmap.width / 2f + BIT_SIZE + tickSpacing * i,
                    5f * tempBitmap.height / 6f,
                    tickPaint
                )
                canvas.drawRect(
                    tempBitmap.width / 2f - BIT_SIZE - tickSpacing * i,
                    tempBitmap.height / 3f,
                    tempBitmap.width / 2f + BIT_SIZE - tickSpacing * i,
                    5f * tempBitmap.height / 6f,
                    tickPaint
                )
            } else if (i % 5 == 0) {
                canvas.drawRect(
                    tempBitmap.width / 2f - BIT_SIZE + tickSpacing * i,
                    tempBitmap.height / 3f + 10f,
                    tempBitmap.width / 2f + BIT_SIZE + tickSpacing * i,
                    5f * tempBitmap.height / 6 - 10f,
                    tickPaint
                )
                canvas.drawRect(
                    tempBitmap.width / 2f - BIT_SIZE - tickSpacing * i,
                    tempBitmap.height / 3f + 10f,
                    tempBitmap.width / 2f + BIT_SIZE - tickSpacing * i,
                    5f * tempBitmap.height / 6 - 10f,
                    tickPaint
                )
            } else {
                canvas.drawRect(
                    tempBitmap.width / 2f - BIT_SIZE + tickSpacing * i,
                    tempBitmap.height / 3f + 15f,
                    tempBitmap.width / 2f + BIT_SIZE + tickSpacing * i,
                    5f * tempBitmap.height / 6f - 15f,
                    tickPaint
                )
                canvas.drawRect(
                    tempBitmap.width / 2f - BIT_SIZE - tickSpacing * i,
                    tempBitmap.height / 3f + 15f,
                    tempBitmap.width / 2f + BIT_SIZE - tickSpacing * i,
                    5f * tempBitmap.height / 6f - 15f,
                    tickPaint
                )
            }
        }
    }

    /**
     * Internal touch listener that used to calculate scroll position while user scrolls it
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Every event goes to the detector, which moves scrollX in onScroll. Returning true keeps
        // the view receiving the rest of the gesture.
        gestureDetector.onTouchEvent(event)
        invalidate()
        return true
    }

    /**
     * Setter for adjustment listener
     */
    fun setOnAngleDetectorListener(angleListener: OnAngleDetectorListener) {
        // Only one listener is kept; a new one replaces the old one.
        this.angleListener = angleListener
    }

    /**
     * Stores currentAngle under the adjustment being left, loads the angle of type, moves the
     * ruler and notifies. When type equals the current type, no branch matches and nothing
     * changes.
     */
    fun setStatus(type: TransformationType) {
        when {
            transformationType == TransformationType.HORIZONTAL && type == TransformationType.VERTICAL -> {
                transformationType = type
                horizontalAngle = currentAngle
                currentAngle = verticalAngle
                updateOffset()
                // lastNotifiedAngle is not updated here, so the next drag compares against the
                // value from before the switch.
                angleListener?.onAngleChanged(currentAngle)
            }

            transformationType == TransformationType.VERTICAL && type == TransformationType.HORIZONTAL -> {
                transformationType = type
                verticalAngle = currentAngle
                currentAngle = horizontalAngle
                updateOffset()
                angleListener?.onAngleChanged(currentAngle)
            }

            transformationType == TransformationType.HORIZONTAL && type == TransformationType.ROTATE -> {
                transformationType = type
                horizontalAngle = currentAngle
                currentAngle = rotateAngle
                updateOffset()
                angleListener?.onAngleChanged(currentAngle)
            }

            transformationType == TransformationType.VERTICAL && type == TransformationType.ROTATE -> {
                transformationType = type
                verticalAngle = currentAngle
                currentAngle = rotateAngle
                updateOffset()
                angleListener?.onAngleChanged(currentAngle)
            }

            transformationType == TransformationType.ROTATE && type == TransformationType.HORIZONTAL -> {
                transformationType = type
                rotateAngle = currentAngle
                currentAngle = horizontalAngle
                updateOffset()
                angleListener?.onAngleChanged(currentAngle)
            }

            transformationType == TransformationType.ROTATE && type == TransformationType.VERTICAL -> {
                transformationType = type
                rotateAngle = currentAngle
                currentAngle = verticalAngle
                updateOffset()
                angleListener?.onAngleChanged(currentAngle)
            }
        }
    }

    companion object {
        private const val DEFAULT_MAX_DEGREE = 20.0
        /**
         * Baseline y of the labels, in pixels.
         */
        private const val PADDING_TOP = 25f
        /**
         * Half the tick width, so each tick is 1 px wide.
         */
        private const val BIT_SIZE = 0.5f
    }
}
