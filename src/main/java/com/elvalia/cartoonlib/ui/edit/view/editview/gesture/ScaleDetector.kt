/*
 * Wraps ScaleGestureDetector and hands every scale step to onScale; returning true makes each
 * scaleFactor relative to the previous step rather than to the start of the gesture.
 */
package com.elvalia.cartoonlib.ui.edit.view.editview.gesture

import android.content.Context
import android.view.ScaleGestureDetector

internal class ScaleDetector(
    context: Context,
    onScale: (ScaleGestureDetector) -> Unit
) {
    private val listener = ScaleListener(onScale)
    val detector = ScaleGestureDetector(context, listener)

    private class ScaleListener(
        private val onScale: (ScaleGestureDetector) -> Unit
    ) : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            onScale(detector)
            return true
        }
    }
}
