/*
 * Turns raw touch events into background-image gestures: a scroll detector and a scale detector
 * forward drag distances and the scale detector itself to the listener. A shared scrolling flag is
 * set on the first scroll callback and cleared when the finger lifts or the touch is cancelled, so
 * the end of a drag reports onBackgroundGestureEnd only once. The end of a pinch reports it
 * through onScaleEnd instead. Callers get the three detectors from the provider getters and feed
 * events to them.
 */
package com.elvalia.doubleexposurelib.gesture

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import gesture2.RotateGestureDetector

/**
 * Detectors for the IMAGE focus: drags and pinches go to the listener, and the end of either is
 * reported through onBackgroundGestureEnd.
 */
class BackgroundGestureListenerProvider(
    context: Context,

    private val listener: Listener


) : GestureDetectorProvider {

    interface Listener {
        fun onBackgroundScroll(distanceX: Float, distanceY: Float)

        fun onBackgroundGestureEnd()

        fun onBackgroundScale(scaleGestureDetector: ScaleGestureDetector)

    }

    private val scrollGestureListener: GestureDetector.SimpleOnGestureListener =
        object : GestureDetector.SimpleOnGestureListener() {
            // Returning true marks the down event as handled, so the detector's result for
            // ACTION_DOWN is true.
            override fun onDown(e: MotionEvent) = true

            override fun onScroll(
                e1: MotionEvent?,
                e2: MotionEvent?,
                distanceX: Float,
                distanceY: Float
            ): Boolean {
                scrolling = true
                listener.onBackgroundScroll(distanceX, distanceY)
                return true
            }

        }

    private val scaleGestureListener: ScaleGestureDetector.SimpleOnScaleGestureListener =
        object : ScaleGestureDetector.SimpleOnScaleGestureListener() {


            override fun onScale(scaleGestureDetector: ScaleGestureDetector): Boolean {
                listener.onBackgroundScale(scaleGestureDetector)
                return true
            }

            // A pinch ending also reports the end, so a touch that both scrolled and scaled may
            // report onBackgroundGestureEnd twice.
            override fun onScaleEnd(detector: ScaleGestureDetector) {
                super.onScaleEnd(detector)
                listener.onBackgroundGestureEnd()
            }
        }

    /**
     * Adds no overrides, so the rotate detector here is wired only to the base listener.
     */
    class RotationListener : RotateGestureDetector.SimpleOnRotateGestureListener()

    /**
     * Written only inside this class; it stays true from the first onScroll until the next up or
     * cancel.
     */
    private var scrolling = false

    // Reports the end of a scroll once the finger is lifted
    private val scrollDetector = ActionUpGestureDetector(
        context = context,
        gestureListener = scrollGestureListener,
        onTouchUp = {
            if (scrolling) {
                scrolling = false
                listener.onBackgroundGestureEnd()
            }
        }
    )

    private val scaleDetector = ScaleGestureDetector(
        context,
        scaleGestureListener
    )

    private val rotateDetector: RotateGestureDetector = RotateGestureDetector(
        context,
        RotationListener()
    )

    override fun getGestureHandler(): RotateGestureDetector = rotateDetector

    override fun getGestureDetector(): GestureDetector = scrollDetector

    override fun getScaleGestureDetector(): ScaleGestureDetector = scaleDetector

}
