/*
 * Animates a matrix toward a target over 300 ms by interpolating scale X and both translations
 * together. A single file-level array, shared by every call, holds matrix values during reads.
 * Only one update listener rebuilds the matrix from all three values. For example, from scale 1 at
 * (0,0) to scale 2 at (100,50), halfway gives scale 1.5 at (50,25).
 */
package com.elvalia.facecroplib.util.extensions

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.graphics.Matrix
import android.view.animation.AccelerateDecelerateInterpolator
import app.ext.getScaleX

    /**
     * Matrix Values Cache.
     */
    private val matrixValues = FloatArray(9)


/**
 * Extension function for Matrix to animate toMatrix.
 */
internal fun Matrix.animateToMatrix(
    targetMatrix: Matrix,
    onUpdate: () -> Unit,
    onEnd: () -> Unit,
) {

    // Only scale X is read; the listener applies it to both axes.
    val scaleAnimator = ValueAnimator.ofFloat(getScaleX(), targetMatrix.getScaleX())

    // Each argument fills the shared array and then reads one entry before the next fill, so the
    // start and end values do not overwrite each other.
    val translateXAnimator = ValueAnimator.ofFloat(
        matrixValues.also { getValues(it) }[Matrix.MTRANS_X],
        matrixValues.also { targetMatrix.getValues(it) }[Matrix.MTRANS_X]
    )

    val translateYAnimator = ValueAnimator.ofFloat(
        matrixValues.also { getValues(it) }[Matrix.MTRANS_Y],
        matrixValues.also { targetMatrix.getValues(it) }[Matrix.MTRANS_Y]
    )

    // One listener is enough because all three animators share the same timing.
    translateYAnimator.addUpdateListener(
        AnimateToMatrixListener(
            this,
            scaleAnimator,
            translateXAnimator,
            translateYAnimator,
            onUpdate
        )
    )

    val animatorSet = AnimatorSet().apply {
        playTogether(scaleAnimator, translateXAnimator, translateYAnimator)
        // An interpolator set on the AnimatorSet applies to each of its children.
        interpolator = AccelerateDecelerateInterpolator()
        duration = 300
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                onEnd()
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })
    }
    animatorSet.start()
}
