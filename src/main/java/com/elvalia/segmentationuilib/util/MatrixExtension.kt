/*
 * Slides a Matrix horizontally by 100 units over 300 ms with easing, calling back on each frame.
 */
package com.elvalia.segmentationuilib.util

import android.animation.ValueAnimator
import android.graphics.Matrix
import android.view.animation.AccelerateDecelerateInterpolator
import kotlin.jvm.internal.Ref

fun Matrix.animateTranslateX(onValueChanged: () -> Unit = {}) {
    // Starts at 0 and holds the last applied value, so each frame adds only its delta.
    val currentTranslate = Ref.FloatRef()
    ValueAnimator.ofFloat(0f, 100f).apply {
        addUpdateListener(
            TranslateAnimatorUpdateListener(
                currentTranslate,
                this@animateTranslateX,
                onValueChanged
            )
        )
        interpolator = AccelerateDecelerateInterpolator()
        duration = 300L
    }.start()
}
