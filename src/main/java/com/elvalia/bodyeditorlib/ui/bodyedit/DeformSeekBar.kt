/*
 * A horizontal slider view that turns touches into DeformEvents for a listener and draws a track,
 * a progress line and a round thumb. On each touch it first asks activeShape (a TouchLayer) which
 * item was hit and forwards that item's events through performOnItem. It then moves thumbRect and
 * invalidates, so onDraw redraws from surfaceRect, thumbRect and centerRect. When the shape
 * reports isActive, progress is drawn outward from the center; otherwise it is drawn from the left
 * edge. deformSeekbarListener is lateinit, so it must be set, for example through
 * setonProgressChangedListener, before any touch or resetThumb call.
 */
package com.elvalia.bodyeditorlib.ui.bodyedit

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.elvalia.bodyeditorlib.R
import app.norbevel.deform.DeformAmount
import app.norbevel.deform.DeformEvent
import app.norbevel.tools.TouchLayer

class DeformSeekBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Touch handling fires these callbacks: onInteractionStart on down, and onInteractionEnd on up
     * or cancel. onProgressChanged fires for each event the active shape yields, and once with a
     * zero Reset from resetThumb.
     */
    interface DeformSeekbarListener {
        fun onProgressChanged(deformEvent: DeformEvent)
        fun onInteractionStart()
        fun onInteractionEnd()
    }

    lateinit var deformSeekbarListener: DeformSeekbarListener
    /**
     * Thumb radius in pixels, read from a dimension resource. While the thumb is pressed it grows
     * by a factor of 1.3, both when drawn and when clamped.
     */
    val thumbRadius: Float = context.resources
        .getDimensionPixelSize(R.dimen.adjustment_thumb_circle).toFloat()

    private val progressPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val passivePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val thumbPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Horizontal extent of the thumb. updateThumbRect sets only left and right, while resetThumb
     * also sets top and bottom.
     */
    val thumbRect: RectF = RectF()
    /**
     * Covers the whole view and is reset in onSizeChanged. The track is drawn along its vertical
     * center.
     */
    val surfaceRect: RectF = RectF()
    val centerRect: RectF = RectF()

    var activeShape: TouchLayer? = null
    /**
     * True between ACTION_DOWN and ACTION_UP or ACTION_CANCEL, and enlarges the drawn thumb.
     */
    private var isPressed = false

    init {
        thumbPaint.apply {
            style = Paint.Style.FILL_AND_STROKE
            color = ContextCompat.getColor(context, R.color.exact_white)
        }

        progressPaint.apply {
            style = Paint.Style.FILL_AND_STROKE
            color = ContextCompat.getColor(context, R.color.exact_white)
            strokeWidth = 10f
        }

        passivePaint.apply {
            strokeCap = Paint.Cap.ROUND
            style = Paint.Style.FILL_AND_STROKE
            color = ContextCompat.getColor(context, R.color.progress_bar_passive_color)
            strokeWidth = 10f
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // The passive track spans the full width, but only while a shape is attached.
        activeShape?.let {
            canvas.drawLine(
                surfaceRect.left,
                surfaceRect.centerY(),
                surfaceRect.right,
                surfaceRect.centerY(),
                passivePaint
            )
        }

        // Comparing with true folds a null activeShape into false.
        val hasArea = activeShape?.isActive() == true

        if (hasArea) {
            // Progress runs from the center toward the thumb
            if (thumbRect.centerX() >= surfaceRect.centerX()) {
                canvas.drawLine(
                    centerRect.centerX(),
                    surfaceRect.centerY(),
                    thumbRect.left,
                    surfaceRect.centerY(),
                    progressPaint
                )
            } else {
                canvas.drawLine(
                    centerRect.centerX(),
                    surfaceRect.centerY(),
                    thumbRect.right,
                    surfaceRect.centerY(),
                    progressPaint
                )
            }
            canvas.drawRect(centerRect, progressPaint)
        } else {
            // Without an active area, progress fills from the left edge up to the thumb.
            canvas.drawLine(
                surfaceRect.left,
                surfaceRect.centerY(),
                thumbRect.left,
                surfaceRect.centerY(),
                progressPaint
            )
        }

        if (activeShape != null) {
            val cx = thumbRect.centerX()
            val cy = thumbRect.centerY()
            // Uses the same 1.3 factor as updateThumbRect, so the drawn thumb matches the clamped
            // bounds.
            val radius = if (isPressed) thumbRadius * 1.3f else thumbRadius
            canvas.drawCircle(cx, cy, radius, thumbPaint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        surfaceRect.set(0f, 0f, w.toFloat(), h.toFloat())
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Every path returns true, so the view keeps receiving the rest of the gesture.
        // ACTION_MOVE invalidates and returns early, and every other action falls through to the
        // shared invalidate.
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                isPressed = true
                // The listener hears that the interaction started before the first progress event
                // arrives.
                deformSeekbarListener.onInteractionStart()
                calculateDeformProgress(event)
                updateThumbRect(event)
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                // isPressed is cleared before updateThumbRect runs, so the release position is
                // clamped with the normal radius.
                isPressed = false
                deformSeekbarListener.onInteractionEnd()
                calculateDeformProgress(event)
                updateThumbRect(event)
            }
            MotionEvent.ACTION_MOVE -> {
                calculateDeformProgress(event)
                updateThumbRect(event)
                invalidate()
                return true
            }
        }
        invalidate()
        return true
    }

    private fun calculateDeformProgress(event: MotionEvent) {
        // With no activeShape the index falls back to 0, but the safe call then skips
        // performOnItem, so no event is sent.
        val itemIdx = activeShape?.hitTest(event, surfaceRect) ?: 0
        activeShape?.performOnItem(itemIdx) {
            deformSeekbarListener.onProgressChanged(it)
        }
    }

    /**
     * Keeps the thumb inside surfaceRect. For example, with radius 20, not pressed, on a 400 px
     * view: x 10 gives 0 to 40, x 395 gives 360 to 400, and x 200 sets both left and right to 200.
     */
    private fun updateThumbRect(event: MotionEvent) {
        var radius = thumbRadius
        if (isPressed) {
            radius *= 1.3f
        }
        when {
            event.x <= surfaceRect.left + radius -> {
                thumbRect.left = 0f
                thumbRect.right = 0f + radius * 2
            }
            event.x >= surfaceRect.right - radius -> {
                thumbRect.left = surfaceRect.right - radius * 2
                thumbRect.right = surfaceRect.right
            }
            else -> {
                thumbRect.left = event.x
                thumbRect.right = event.x
            }
        }
    }

    /**
     * Moves the thumb to the center if the shape is active, or else to the left end. It then sends
     * a zero Reset event and resets the shape. For example, an inactive shape on a 400 px view
     * with radius 20 gives x 20 and a thumb spanning 0 to 40.
     */
    fun resetThumb() {
        val hasArea = activeShape?.isActive() ?: false
        val radius = thumbRadius
        var x = surfaceRect.left + radius
        if (hasArea) {
            x = surfaceRect.centerX()
        }
        thumbRect.set(
            x - radius,
            surfaceRect.centerY() - radius,
            x + radius,
            surfaceRect.centerY() + radius
        )
        // The listener receives the reset before the shape itself is reset.
        deformSeekbarListener.onProgressChanged(DeformEvent.Reset(DeformAmount(0, 0)))
        activeShape?.reset()
        invalidate()
    }

    fun setonProgressChangedListener(deformSeekbarListener: DeformSeekbarListener) {
        this.deformSeekbarListener = deformSeekbarListener
    }
}
