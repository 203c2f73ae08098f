/*
 * Applies one drag segment from the previous point to the current point through the wrapper. The
 * call also passes the viewport size, the undo limit and twice the touch slop.
 */
package com.elvalia.bodyeditorlib.ui.bodyedit

class DeformPointRunnable(
    private val view: BodyEditView,
    private val previousX: Float,
    private val previousY: Float,

    private val currentX: Float,
    private val currentY:Float
) : Runnable {

    override fun run() {
        view.deformWrapper?.let {
            val screen = view.viewPort
            it.a(
                previousX,
                previousY,
                currentX,
                currentY,
                screen.width,
                screen.height,
                view.maxUndoSteps,
                (view.touchSlop * 2).toFloat()
            )
        }
        // This is set even when there is no wrapper, so a later UP or CANCEL will queue a
        // TouchStepEnd.
        view.flipped = true
    }
}
