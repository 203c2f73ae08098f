/*
 * Adds a rotation flag and a listener to the pointer detector's event state.
 */
package app.overlay.touch

import android.content.Context

class OverlayRotateDetector(context: Context, listener: RotateListener) :
    PointerDetector(context) {
    val listener: RotateListener
    var rotating = false

    /**
     * Recycles both stored event copies and nulls the fields so a recycled event is never read
     * again. It then clears both progress flags.
     */
    fun reset() {
        previousEvent?.let {
            it.recycle()
            previousEvent = null
        }
        currentEvent?.let {
            it.recycle()
            currentEvent = null
        }

        inProgress = false
        rotating = false
    }

    interface RotateListener {
        fun onStart(detector: OverlayRotateDetector)
        fun onEnd(detector: OverlayRotateDetector)
        fun onMove(detector: OverlayRotateDetector)
    }

    /**
     * onMove and onEnd are final no-ops, so a subclass can only implement onStart.
     */
    abstract class RotateListenerAdapter : RotateListener {

        final override fun onMove(detector: OverlayRotateDetector) {
            // no op
        }

        final override fun onEnd(detector: OverlayRotateDetector) {
            // no op
        }
    }

    init {
        this.listener = listener
    }
}
