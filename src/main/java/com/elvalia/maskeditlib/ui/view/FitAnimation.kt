package com.elvalia.maskeditlib.ui.view

/**
 * Moves the mask view's image back inside its bounds by ([xFix], [yFix]) in equal steps, one a
 * frame, then stops.
 */
internal class FitAnimation(
    private val view: MaskEditView,
    private val xFix: Float,
    private val yFix: Float
) : Runnable {

    override fun run() {
        if (view.animState >= STEPS) return
        view.animState++
        view.drawMatrix.postTranslate(xFix / STEPS, yFix / STEPS)
        view.invalidate()
        if (view.animState < STEPS) {
            view.postOnAnimation(this)
        }
    }

    private companion object {
        const val STEPS = 10
    }
}
