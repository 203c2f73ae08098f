/*
 * Calls nativeDeformSlim repeatCount times. It passes the horizontal center and width of
 * effectRectangle after shifting them by the viewport's x offset, along with the viewport size and
 * strength. No vertical position is passed.
 */
package com.elvalia.bodyeditorlib.ui.bodyedit

import android.graphics.RectF

class SlimEffectRunnable(
    private val repeatCount: Int,
    private val bodyEditView: BodyEditView,
    private val effectRectangle: RectF,
    private val strength: Float
) : Runnable {

    override fun run() {
        for (i in 0 until repeatCount) {
            bodyEditView.deformWrapper?.let { deformWrapper ->
                deformWrapper.nativeDeformSlim(
                    deformWrapper.a,
                    ((effectRectangle.left - bodyEditView.viewPort.offsetX) + (effectRectangle.right - bodyEditView.viewPort.offsetX)) / 2f,
                    (effectRectangle.right - bodyEditView.viewPort.offsetX) - (effectRectangle.left - bodyEditView.viewPort.offsetX),
                    bodyEditView.viewPort.width,
                    bodyEditView.viewPort.height,
                    strength
                )
            }
        }
    }
}
