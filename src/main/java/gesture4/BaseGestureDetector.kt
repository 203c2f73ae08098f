/*
 * Tracks a two-finger gesture, keeping copies of the previous and current events and their
 * pressures. Another finger going down starts tracking, and the gesture begins once neither of the
 * first two fingers is near a screen edge. It ends when a finger lifts or the gesture is
 * cancelled. onTouchEvent casts this to PressureGestureDetector, so only that subclass can run it.
 */
package gesture4

import android.content.Context
import android.view.MotionEvent

/**
 * Base class for gesture detectors that keep the previous and current motion events
 * together with their pressures.
 */
internal abstract class BaseGestureDetector(mContext: Context) {

    val context: Context = mContext

    var inProgress = false

    var prevEvent: MotionEvent? = null

    var currEvent: MotionEvent? = null

    var currPressure = 0f

    var prevPressure = 0f

    fun onTouchEvent(event: MotionEvent) {
        // Masking strips the pointer index, so ACTION_POINTER_DOWN and ACTION_POINTER_UP match for
        // any finger.
        val action = event.action.and(MotionEvent.ACTION_MASK)
        if (!this.inProgress) {
            val listener = (this as PressureGestureDetector).listener
            when (action) {
                MotionEvent.ACTION_MOVE -> {
                    if (this.isSloppy) {
                        this.isSloppy = this.isSloppyGesture(event)
                        if (!this.isSloppy) {
                            listener.onBegin(this)
                            this.inProgress = true
                        }
                    }
                }
                MotionEvent.ACTION_POINTER_DOWN -> {
                    this.reset()
                    // prevEvent must exist before updateStateByEvent runs, because that method
                    // reads it with !!.
                    this.prevEvent = MotionEvent.obtain(event)
                    this.updateStateByEvent(event)
                    this.isSloppy = this.isSloppyGesture(event)
                    if (!this.isSloppy) {
                        listener.onBegin(this)
                        this.inProgress = true
                    }
                }
            }
        } else {
            val listener = (this as PressureGestureDetector).listener
            when (action) {
                MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_POINTER_UP -> {
                    if (action == MotionEvent.ACTION_POINTER_UP) {
                        this.updateStateByEvent(event)
                    }
                    if (!this.isSloppy) {
                        listener.onEnd(this)
                    }
                    this.reset()
                    return
                }
                MotionEvent.ACTION_MOVE -> {
                    this.updateStateByEvent(event)
                    // With a previous pressure of 0.6, a current pressure of 0.5 gives 0.83, which
                    // counts as an update. A current pressure of 0.3 gives 0.5, so prevEvent is
                    // kept and the next move is compared against it again.
                    if (this.currPressure / this.prevPressure > PRESSURE_THRESHOLD) {
                        listener.onUpdate(this)
                        this.prevEvent!!.recycle()
                        this.prevEvent = MotionEvent.obtain(event)
                    }
                }
            }
        }
    }

    companion object {

        private const val PRESSURE_THRESHOLD = 0.67f
    }
}
