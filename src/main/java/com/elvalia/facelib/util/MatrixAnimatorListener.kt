/*
 * Rebuilds a matrix from three animators' current values on every frame, then calls onUpdate.
 */
package com.elvalia.facelib.util

import android.animation.ValueAnimator
import android.graphics.Matrix

class MatrixAnimatorListener(
    private val matrix: Matrix,
    private val scaleAnimator: ValueAnimator,
    private val translateXAnimator: ValueAnimator,
    private val translateYAnimator: ValueAnimator,
    private val onUpdate: () -> Unit
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Reset plus preScale gives a uniform scale about the origin, then the translation is
        // added after it: scale 2 with (10, 20) maps point (1, 1) to (12, 22), and rotation or
        // skew is dropped.
        matrix.reset()
        matrix.preScale(scaleAnimator.animatedValue as Float, scaleAnimator.animatedValue as Float)
        matrix.postTranslate(
            translateXAnimator.animatedValue as Float,
            translateYAnimator.animatedValue as Float
        )
        onUpdate()
    }
}
