package com.elvalia.eraserlib.view

/**
 * Moves the image by (deltaX, deltaY) in [STEPS] frames, posting itself until the whole offset is
 * applied.
 */
class FitImageRunnable(
    private val view: EraserView,
    private val deltaX: Float,
    private val deltaY: Float
) : Runnable {

    private var step = 0

    override fun run() {
        view.imageMatrix.postTranslate(deltaX / STEPS, deltaY / STEPS)
        view.invalidate()
        if (++step < STEPS) view.postOnAnimation(this)
    }

    private companion object {
        const val STEPS = 8
    }
}
