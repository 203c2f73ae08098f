/*
 * Rebuilds a matrix from three animators' current values on each frame, then calls onUpdate so the
 * owner can redraw.
 */
package com.elvalia.doubleexposurelib.util.extensions

import android.animation.ValueAnimator
import android.graphics.Matrix

internal class MatrixAnimatorUpdateListener(
    val matrix: Matrix,
    val scaleAnimator: ValueAnimator,
    val translateXAnimator: ValueAnimator,
    val translateYAnimator: ValueAnimator,
    val onUpdate: () -> Unit
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Reset drops any rotation or skew, leaving only uniform scale and translation.
        matrix.reset()
        matrix.preScale(scaleAnimator.animatedValue as Float, scaleAnimator.animatedValue as Float)
        // Post-translating after the scale keeps the offsets unscaled, giving [s 0 tx; 0 s ty].
        matrix.postTranslate(
            translateXAnimator.animatedValue as Float,
            translateYAnimator.animatedValue as Float
        )
        onUpdate.invoke()
    }
}
