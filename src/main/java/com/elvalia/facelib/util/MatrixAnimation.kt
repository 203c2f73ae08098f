/*
 * Animates this matrix in place toward targetMatrix over 300 ms, running uniform scale, x
 * translation and y translation as three parallel animators; each frame rebuilds the matrix and
 * calls onUpdate.
 */
package com.elvalia.facelib.util

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.graphics.Matrix
import android.view.animation.AccelerateDecelerateInterpolator
import app.ext.getScaleX

/**
 * This scratch buffer is shared by every call, and each getValues overwrites it, so every
 * translation is read right after its own fill.
 */
@JvmField
val matrixValues = FloatArray(9)

fun Matrix.animateToMatrix(
    targetMatrix: Matrix,
    onUpdate: () -> Unit
) {
    val scaleAnimator = ValueAnimator.ofFloat(
        this.getScaleX(),
        targetMatrix.getScaleX()
    )

    val translateXAnimator = ValueAnimator.ofFloat(
        this.let {
            this.getValues(matrixValues)
            matrixValues[Matrix.MTRANS_X]
        },
        targetMatrix.let {
            targetMatrix.getValues(matrixValues)
            matrixValues[Matrix.MTRANS_X]
        }
    )

    val translateYAnimator = ValueAnimator.ofFloat(
        this.let {
            this.getValues(matrixValues)
            matrixValues[Matrix.MTRANS_Y]
        },
        targetMatrix.let {
            targetMatrix.getValues(matrixValues)
            matrixValues[Matrix.MTRANS_Y]
        }
    )

    // One listener on the y animator is enough, since all three share start, duration and
    // interpolator, and it reads all three current values each frame.
    translateYAnimator.addUpdateListener(
        MatrixAnimatorListener(
            this,
            scaleAnimator,
            translateXAnimator,
            translateYAnimator,
            onUpdate
        )
    )

    AnimatorSet().apply {
        playTogether(scaleAnimator, translateXAnimator, translateYAnimator)
        interpolator = AccelerateDecelerateInterpolator()
        duration = 300
        start()
    }
}
