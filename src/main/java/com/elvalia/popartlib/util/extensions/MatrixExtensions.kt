/*
 * Animates a Matrix toward a target's scale and translation in 300 ms using three parallel float
 * animators; matrix entries are read through one shared nine-float buffer.
 */
package com.elvalia.popartlib.util.extensions

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.graphics.Matrix
import android.view.animation.AccelerateDecelerateInterpolator
import app.ext.getScaleX

fun Matrix.animateToMatrix(targetMatrix : Matrix, onUpdate: () -> Unit = {}) {
    val scaleAnimator = ValueAnimator.ofFloat(this.getScaleX(), targetMatrix.getScaleX())
    val translateXAnimator =
        ValueAnimator.ofFloat(matrixValues()[Matrix.MTRANS_X], targetMatrix.matrixValues()[Matrix.MTRANS_X])
    val translateYAnimator =
        ValueAnimator.ofFloat(matrixValues()[Matrix.MTRANS_Y], targetMatrix.matrixValues()[Matrix.MTRANS_Y])
    // Only the Y animator rebuilds the matrix, reading the other two animators, which the set runs
    // on the same timing.
    translateYAnimator.addUpdateListener(MatrixAnimatorUpdateListener(this, scaleAnimator, translateXAnimator, translateYAnimator, onUpdate))
    AnimatorSet().apply {
        playTogether(scaleAnimator, translateXAnimator, translateYAnimator)
        interpolator = AccelerateDecelerateInterpolator()
        duration = 300L
        start()
    }
}

// Shared buffer, overwritten on every call of matrixValues()
private val values = FloatArray(9)
/**
 * The returned array is overwritten by the next call, so read each needed entry immediately.
 */
internal fun Matrix.matrixValues(): FloatArray {
    getValues(values)
    return values
}
