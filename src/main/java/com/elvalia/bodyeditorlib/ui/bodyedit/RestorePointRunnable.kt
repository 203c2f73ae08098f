/*
 * Restores the deform around a point via nativeRestoreWithPoint, passing the undo limit and twice
 * the touch slop. It then marks the view flipped.
 */
package com.elvalia.bodyeditorlib.ui.bodyedit

class RestorePointRunnable(
    private val view: BodyEditView,
    private val previousX: Float,
    private val previousY: Float,
    private val currentX: Float,
    private val currentY: Float
) : Runnable {

    override fun run() {
        view.deformWrapper?.let {
            it.nativeRestoreWithPoint(
                it.a,
                previousX,
                previousY,
                currentX,
                currentY,
                view.maxUndoSteps,
                (view.touchSlop * 2).toFloat()
            )
        }
        // Set even without a wrapper, so the next UP or CANCEL queues a TouchStepEnd.
        view.flipped = true
    }
}
