package com.elvalia.enhancementlib.view

import android.graphics.Matrix

/**
 * Moves the image back inside the view by (deltaX, deltaY) over a few frames, one share of the
 * distance per frame.
 */
class FitToBoundsAnimation(
    private val view: EnhancementView,
    private val deltaX: Float,
    private val deltaY: Float,
) : Runnable {

    private var frame = 0

    override fun run() {
        val matrix: Matrix = view.getImageMatrix()
        matrix.postTranslate(deltaX / FRAMES, deltaY / FRAMES)
        view.invalidate()
        if (++frame < FRAMES) {
            view.postOnAnimation(this)
        }
    }

    private companion object {
        const val FRAMES = 8
    }
}
