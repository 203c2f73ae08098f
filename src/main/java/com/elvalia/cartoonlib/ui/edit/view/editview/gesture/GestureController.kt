/*
 * Turns scroll, pinch and rotation gestures into changes of one shared cartoon matrix, calling
 * onValidate after each change. Each detector is built lazily on first access, and the caller
 * feeds touch events to it. Pinch results are clamped between minScale and maxScale.
 */
package com.elvalia.cartoonlib.ui.edit.view.editview.gesture

import android.content.Context
import android.graphics.Matrix
import android.graphics.RectF
import com.elvalia.cartoonlib.ui.util.MatrixUtil

internal class GestureController(
    context: Context,
    cartoonRect: RectF,
    cartoonMatrix: Matrix,
    onValidate: () -> Unit
) {
    // INTERNAL
    private val tempPoints = FloatArray(2)

    // PUBLIC
    var minScale = 1f
    /**
     * With both limits left at 1, every pinch is pulled back to scale 1.
     */
    var maxScale = 1f

    val scrollDetector by lazy {
        // GestureDetector reports distances as previous minus current position, so negating them
        // moves the content with the finger.
        ScrollDetector(context) { distanceX, distanceY ->
            cartoonMatrix.postTranslate(-distanceX, -distanceY)
            onValidate()
        }
    }
    val scaleDetector by lazy {
        ScaleDetector(context) { detector ->
            cartoonMatrix.postScale(
                detector.scaleFactor,
                detector.scaleFactor,
                detector.focusX,
                detector.focusY
            )
            // Current scale from the matrix's X scale and Y skew values
            val values = MatrixUtil.matrixValues
            cartoonMatrix.getValues(values)
            val scaleX = values[0]
            val skewY = values[3].toDouble()
            val scale = Math.sqrt(skewY * skewY + scaleX * scaleX).toFloat()
            // Example: a scale of 0.5 with minScale 1 posts a further 2x around the same focus,
            // landing exactly on 1.
            if (scale < minScale) {
                cartoonMatrix.postScale(
                    minScale / scale,
                    minScale / scale,
                    detector.focusX,
                    detector.focusY
                )
            } else if (scale > maxScale) {
                cartoonMatrix.postScale(
                    maxScale / scale,
                    maxScale / scale,
                    detector.focusX,
                    detector.focusY
                )
            }
            onValidate()
        }
    }

    val rotateDetector by lazy {
        RotateDetector(context) { degree: Float ->
            tempPoints[0] = cartoonRect.centerX()
            tempPoints[1] = cartoonRect.centerY()

            // Pivots on the cartoon rect's center as it currently appears on screen; tempPoints is
            // reused rather than allocated per event.
            cartoonMatrix.mapPoints(tempPoints)
            cartoonMatrix.postRotate(
                -degree, tempPoints[0], tempPoints[1]
            )
            onValidate()
        }
    }
}
