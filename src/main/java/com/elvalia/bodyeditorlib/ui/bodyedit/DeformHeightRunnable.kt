/*
 * Repeats a height deform over a rectangle's vertical band. The band is converted to viewport
 * coordinates, and its centre and height are passed each time.
 */
package com.elvalia.bodyeditorlib.ui.bodyedit

import android.graphics.RectF

class DeformHeightRunnable(
    private val repeatCount: Int,
    private val view: BodyEditView,
    private val effectRectangle: RectF,
    private val strength: Float
) : Runnable {

    override fun run() {
        val actualRepeatCount = repeatCount

        // A repeatCount of zero or less runs nothing.
        repeat(actualRepeatCount) {
            view.deformWrapper?.let {
                view.viewPort.let { screen ->
                    val top = effectRectangle.top - screen.offsetY
                    val bottom = effectRectangle.bottom - screen.offsetY
                    it.nativeDeformHeight(
                        it.a,
                        (top + bottom) * 0.5f,
                        bottom - top,
                        screen.width,
                        screen.height,
                        strength
                    )
                }
            }
        }
    }
}
