/*
 * Applies a bloat deformation repeatCount times by calling nativeBloatDeform on the view's
 * deformWrapper. The center is effectRectangle's center shifted by the viewport offset, and the
 * radius is half the rectangle's width.
 */
package com.elvalia.bodyeditorlib.ui.bodyedit

import android.graphics.RectF

class BloatEffectRunnable(
    private val repeatCount: Int,
    private val bodyEditView: BodyEditView,
    private val effectRectangle: RectF,
    private val strength: Float
) : Runnable {

    override fun run() {
        // If repeatCount is zero or less the loop never runs, and if deformWrapper is null every
        // pass does nothing.
        for (i in 0 until repeatCount) {
            bodyEditView.deformWrapper?.let { deformWrapper ->
                deformWrapper.nativeBloatDeform(
                    deformWrapper.a,
                    effectRectangle.centerX() - bodyEditView.viewPort.offsetX,
                    effectRectangle.centerY() - bodyEditView.viewPort.offsetY,
                    bodyEditView.viewPort.width,
                    bodyEditView.viewPort.height,
                    effectRectangle.width() / 2f,
                    strength
                )
            }
        }
    }
}
