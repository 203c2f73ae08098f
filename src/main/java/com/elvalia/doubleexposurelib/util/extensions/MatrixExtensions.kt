/*
 * Animates a matrix's uniform scale and translation toward another matrix over 300 ms with
 * ease-in-out. Three float animators run together, and a single listener rewrites the matrix from
 * their values each frame.
 */
package com.elvalia.doubleexposurelib.util.extensions

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.graphics.Matrix
import android.view.animation.AccelerateDecelerateInterpolator
import app.ext.getScaleX

/**
 * Shared scratch buffer for every call; each block copies one value out before the next getValues
 * overwrites it.
 */
private val matrixValues = FloatArray(9)

fun Matrix.animateToMatrix(
    targetMatrix: Matrix,
    onUpdate: () -> Unit = {}
) {

    val scaleAnimator = ValueAnimator.ofFloat(this.getScaleX(), targetMatrix.getScaleX())

    val translateXAnimator = ValueAnimator.ofFloat(this.run {
        getValues(matrixValues)
        matrixValues[Matrix.MTRANS_X]
    }, targetMatrix.run {
        getValues(matrixValues)
        matrixValues[Matrix.MTRANS_X]
    })

    val translateYAnimator = ValueAnimator.ofFloat(this.run {
        getValues(matrixValues)
        matrixValues[Matrix.MTRANS_Y]
    }, targetMatrix.run {
        getValues(matrixValues)
        matrixValues[Matrix.MTRANS_Y]
    })

    val matrixUpdateListener = MatrixAnimatorUpdateListener(
        matrix = this,
        scaleAnimator = scaleAnimator,
        translateXAnimator = translateXAnimator,
        translateYAnimator = translateYAnimator,
        onUpdate = onUpdate
    )

    // A single listener is enough because playTogether with a shared duration and interpolator
    // advances all three animators in step.
    translateYAnimator.addUpdateListener(matrixUpdateListener)

    AnimatorSet().apply {
        playTogether(scaleAnimator, translateXAnimator, translateYAnimator)
        interpolator = AccelerateDecelerateInterpolator()
        duration = 300

    }.start()
}
