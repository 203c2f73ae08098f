/*
 * Hosts a TouchLayer across the whole view: it gives the layer its bounds, draws it, and passes
 * scroll gestures to the layer's onMove. surfaceRect follows the view size, or a rectangle passed
 * to setSurfaceRectF, and every change is pushed to the active layer through setBounds. This view
 * does not route its own touch events into the public gestureDetector, so a caller must feed
 * events to it.
 */
package com.elvalia.bodyeditorlib.ui.bodyedit

import android.content.Context
import android.graphics.Canvas
import android.graphics.RectF
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import app.norbevel.tools.TouchLayer

class DeformShapeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var positionChangeListener: (() -> Unit)? = null

    private val surfaceRect: RectF = RectF()

    val gestureDetector: GestureDetector =
        GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onScroll(
                e1: MotionEvent?, e2: MotionEvent, distanceX: Float,
                distanceY: Float
            ): Boolean {
                activeShape?.onMove(e2, distanceX, distanceY)
                invalidate()
                return true
            }

            // Returning true from onDown is what lets GestureDetector go on to report scrolls.
            override fun onDown(e: MotionEvent): Boolean = true
        })

    var activeShape: TouchLayer? = null
        set(value) {
            activeShape?.release()
            activeShape?.reset()
            field = value
            value?.setBounds(surfaceRect)
            invalidate()
        }

    val shapeRectangles: List<RectF>?
        get() = activeShape?.rects

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        activeShape?.draw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        surfaceRect.set(0f, 0f, w.toFloat(), h.toFloat())
        activeShape?.setBounds(surfaceRect)
        invalidate()
    }

    /**
     * Overrides the size-based bounds until the next onSizeChanged.
     */
    fun setSurfaceRectF(surfaceRectF: RectF) {
        surfaceRect.set(surfaceRectF)
        activeShape?.setBounds(surfaceRect)
        invalidate()
    }

    fun setOnDeformShapePositionChangeListener(onDeformShapePositionChangeListener: () -> Unit) {
        positionChangeListener = onDeformShapePositionChangeListener
    }
}
