package gesture4

import android.content.Context

/**
 * Two-finger gesture detector that reports updates when the pressure ratio
 * between the current and previous events passes a threshold.
 */
internal class PressureGestureDetector(context: Context, mListener: Listener) :
    TwoFingerGestureDetector(context) {

    val listener: Listener = mListener

    /**
     * True while a finger lies within the edge slop; onBegin waits until it clears.
     */
    var isSloppy = false

    /**
     * Releases both copied events and returns to the idle, non-sloppy state; with no events held
     * it only clears the flags.
     */
    fun reset() {
        this.prevEvent?.recycle()?.also { this.prevEvent = null }
        this.currEvent?.recycle()?.also { this.currEvent = null }
        this.inProgress = false
        this.isSloppy = false
    }

    /**
     * The listener for receiving notifications about pressure gestures.
     */
    interface Listener {

        /**
         * Called while a gesture is in progress and the pressure ratio
         * passes the threshold.
         *
         * @param detector The detector reporting the event.
         */
        fun onUpdate(detector: PressureGestureDetector)

        /**
         * Called when a two-finger gesture begins away from the screen edges.
         *
         * @param detector The detector reporting the event.
         */
        fun onBegin(detector: PressureGestureDetector)

        /**
         * Called when a gesture in progress ends or is cancelled.
         *
         * @param detector The detector reporting the event.
         */
        fun onEnd(detector: PressureGestureDetector)
    }

    /**
     * A convenience class to simplify implementing [Listener]
     * classes.
     */
    abstract class SimpleListener : Listener {

        /**
         * Begin and end are final no-ops, so subclasses implement only onUpdate.
         */
        final override fun onBegin(detector: PressureGestureDetector) {}

        final override fun onEnd(detector: PressureGestureDetector) {}
    }
}
