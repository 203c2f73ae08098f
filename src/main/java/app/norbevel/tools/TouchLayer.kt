/*
 * A touch layer that a tool draws and moves. It maps a touch inside a region to an int id, moves
 * by deltas, draws on a canvas and passes a DeformEvent for an id to a callback.
 */
package app.norbevel.tools

import android.graphics.Canvas
import android.graphics.RectF
import android.view.MotionEvent
import app.norbevel.deform.DeformEvent

interface TouchLayer {
    val index: Int

    val rects: List<RectF>

    val name: String

    fun translate(deltaX: Float, deltaY: Float)

    fun release()

    fun hitTest(event: MotionEvent, roi: RectF): Int

    fun onMove(event: MotionEvent?, deltaX: Float, deltaY: Float)

    fun reset()

    fun draw(canvas: Canvas)

    fun setBounds(rectF: RectF)

    fun performOnItem(id: Int, onEvent: (DeformEvent) -> Unit)

    fun isActive(): Boolean
}
