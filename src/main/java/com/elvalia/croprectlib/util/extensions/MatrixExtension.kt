/*
 * Animates a Matrix toward another one over 300 ms. It runs three float animators together, for
 * scale and for X and Y translation, and AnimateToMatrixListener rebuilds the receiver from their
 * current values on each frame.
 */
package com.elvalia.croprectlib.util.extensions

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.graphics.Matrix
import android.view.animation.AccelerateDecelerateInterpolator
import app.ext.getScaleX

/**
 * Scratch array shared by every call. Each getValues overwrites it, so a value must be read out
 * before the next fill.
 */
internal val tmpValues = FloatArray(9)

/**
 * Animates [Matrix] to given [Matrix].
 *
 * @param targetMatrix animation target [Matrix].
 * @param onUpdate update callback for each step of animation.
 */
internal fun Matrix.animateToMatrix(
    targetMatrix: Matrix,
    onUpdate: () -> Unit = {}
) {
    val scaleAnimator = ValueAnimator.ofFloat(this.getScaleX(), targetMatrix.getScaleX())

    this.getValues(tmpValues)
    val tXStart = tmpValues[Matrix.MTRANS_X]
    targetMatrix.getValues(tmpValues)
    val tXEnd = tmpValues[Matrix.MTRANS_X]
    val transformXAnimator = ValueAnimator.ofFloat(tXStart, tXEnd)

    this.getValues(tmpValues)
    val tYStart = tmpValues[Matrix.MTRANS_Y]
    targetMatrix.getValues(tmpValues)
    val tYEnd = tmpValues[Matrix.MTRANS_Y]
    val transformYAnimator = ValueAnimator.ofFloat(tYStart, tYEnd)

    // Only the Y animator gets the listener, which reads all three animators, so the matrix is
    // rebuilt once per frame rather than three times.
    transformYAnimator.addUpdateListener(
        AnimateToMatrixListener(
            matrix = this,
            scaleAnimator = scaleAnimator,
            translateXAnimator = transformXAnimator,
            translateYAnimator = transformYAnimator,
            onUpdate = onUpdate
        )
    )

    val animatorSet = AnimatorSet()
    animatorSet.playTogether(scaleAnimator, transformXAnimator, transformYAnimator)
    animatorSet.interpolator = AccelerateDecelerateInterpolator()
    animatorSet.duration = 300
    animatorSet.start()
}
