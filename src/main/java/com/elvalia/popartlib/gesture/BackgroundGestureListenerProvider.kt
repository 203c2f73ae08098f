/*
 * Builds a scroll detector and a pinch detector for the background and relays their events to one
 * Listener. Scroll distances and scale updates pass straight through. onScrollEnd reports the end
 * of a gesture, either when a pinch ends or when the finger lifts or the gesture is cancelled
 * after scrolling. The scrolled flag links these, so a lift with no scroll reports nothing.
 */
package com.elvalia.popartlib.gesture

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector

/**
 * Provides the gesture detectors for the background.
 */
class BackgroundGestureListenerProvider(context: Context, val listener: Listener) {

    //region Fields

    val gestureDetector: TouchUpGestureDetector
    val scaleDetector: ScaleGestureDetector

    var scrolled = false

    //endregion

    //region Constructor

    init {
        val gestureListener = object : GestureDetector.SimpleOnGestureListener() {

            // Returning true from onDown lets GestureDetector go on to report scrolls for this
            // gesture.
            override fun onDown(e: MotionEvent): Boolean {
                return true
            }

            override fun onScroll(
                e1: MotionEvent?,
                e2: MotionEvent?,
                distanceX: Float,
                distanceY: Float
            ): Boolean {
                scrolled = true
                listener.onScroll(distanceX, distanceY)
                return true
            }
        }

        val scaleListener = object : ScaleGestureDetector.SimpleOnScaleGestureListener() {

            override fun onScale(detector: ScaleGestureDetector): Boolean {
                listener.onScale(detector)
                return true
            }

            override fun onScaleEnd(detector: ScaleGestureDetector) {
                super.onScaleEnd(detector)
                listener.onScrollEnd()
            }
        }

        gestureDetector = TouchUpGestureDetector(context, gestureListener, {
            // Notify scroll stopped at finger up
            if (scrolled) {
                // Cleared before notifying, so a later lift or cancel does not report the end
                // again.
                scrolled = false
                listener.onScrollEnd()
            }
        })

        scaleDetector = ScaleGestureDetector(context, scaleListener)
    }

    //endregion

    //region Interfaces

    interface Listener {
        fun onScrollEnd()
        fun onScroll(distanceX: Float, distanceY: Float)
        fun onScale(detector: ScaleGestureDetector)
    }

    //endregion
}
