/*
 * A touch layer that does nothing and reports itself inactive. Every override is empty or returns
 * a constant, rects is empty, and hitTest returns Int.MAX_VALUE for every event.
 */
package app.norbevel.tools

import android.content.Context
import android.graphics.Canvas
import android.graphics.RectF
import android.view.MotionEvent
import app.norbevel.deform.DeformEvent

class PassiveDeformTool(
    private val context: Context,
    private val toolId: Int,
    override val name: String
) : TouchLayer {
    var deformable: Boolean = false

    override fun draw(canvas: Canvas) {
    }

    override val rects: List<RectF> = emptyList()
    /**
     * index echoes the constructor's toolId. isActive below is fixed at false, whereas
     * DeformableNoOpTool returns true.
     */
    override val index: Int get() = toolId
    override fun isActive(): Boolean = false

    override fun performOnItem(progress: Int, onDeform: (DeformEvent) -> Unit) {

    }

    override fun hitTest(event: MotionEvent, viewRectF: RectF): Int = Int.MAX_VALUE

    override fun setBounds(containerRectangle: RectF) {}

    override fun translate(dx: Float, dy: Float) {}

    override fun release() {}
    override fun onMove(event: MotionEvent?, dx: Float, dy: Float) {}

    override fun reset() {}
}
