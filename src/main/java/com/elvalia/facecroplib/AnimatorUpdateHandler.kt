/*
 * Applies each animation frame to one of two targets chosen by type. Type 0 widens a
 * TiledProgressView's progress rect in proportion to the animated Float and invalidates the view.
 * Any other type passes the Float to a FingerHintOverlay and then calls its update listener.
 */
package com.elvalia.facecroplib

import android.animation.ValueAnimator
import app.animation2.FingerHintOverlay

/**
 * Animator update listener that drives a TiledProgressView or a FingerHintOverlay, selected by type.
 */
class AnimatorUpdateHandler(private val source: Any?, private val type: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (type) {
            0 -> {
                // Grow the progress rect with the animated fraction
                val view = source as TiledProgressView
                val floatValue = animation.animatedValue as Float
                val width = view.startRect.width()
                // The right edge is left plus twice the radius plus the fraction of the gap
                // between background and start widths. For example, background 300, start 40,
                // fraction 0.5, radius 20 and left 0 give 130 and a right edge of 170.
                val progressWidth = (view.backgroundRect.width() - width) * floatValue
                val progressRect = view.progressRect
                val left = progressRect.left
                progressRect.right = view.radius * 2.0f + left + progressWidth
                view.invalidate()
            }
            else -> {
                val overlay = source as FingerHintOverlay
                overlay.updateMatrices(animation.animatedValue as Float)
                overlay.updateNeedListener.invoke()
            }
        }
    }
}
