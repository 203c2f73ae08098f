/*
 * Renders a text sticker inside motionMatrix in back-to-front order: background, then optional
 * shadow and stroke text, then fill text, then, when asked, a border and button bitmaps. The
 * normal and snap variants differ only in which model matrices, rect and layout width they use.
 * Every text pass goes through createCachedLayout under the model's state key plus a pass suffix,
 * so each layout is built once per key and reused on later frames.
 */
package com.elvalia.texteditorlib.sticker

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import androidx.core.graphics.withMatrix
import kotlin.math.abs

/**
 * withMatrix saves the canvas, concatenates the matrix, draws and restores, so the matrix never
 * leaks into later drawing.
 */
internal fun drawLayout(layout: StaticLayout, canvas: Canvas, matrix: Matrix) {
    canvas.withMatrix(matrix) {
        layout.draw(this)
    }
}

internal fun drawStickerWithButtons(
    canvas: Canvas,
    textModel: TextModel,
    showActionButtons: Boolean,
    topLeftBitmap: Bitmap?,
    topRightBitmap: Bitmap?,
    bottomLeftBitmap: Bitmap?,
    bottomRightBitmap: Bitmap?,
    rightBitmap: Bitmap?,
    hideActionButtons: Boolean,
    motionMatrix: Matrix
) {
    val alignedTextWidth = textModel.textWidth
    // A negative text width or empty text draws nothing at all, not even the background.
    if (alignedTextWidth < 0) return
    if (textModel.text.isEmpty()) return

    canvas.withMatrix(motionMatrix) {
        val localMatrix = textModel.textMatrix
        withMatrix(localMatrix) {
            drawRoundRect(textModel.bounds, 5f, 5f, textModel.backgroundPaint)
        }

        // A shadow pass happens only when alpha and radius are positive and a shader is set.
        val useShadow =
            textModel.shadowAlpha > 0 &&
                    textModel.shadowRadius > 0f &&
                    textModel.shadowShader != null

        // One alignment matrix serves all three text passes, so shadow, stroke and fill line up
        // exactly.
        val alignmentMatrix = textModel.offsetMatrix

        if (useShadow) {
            drawLayout(
                createCachedLayout(
                    textModel.getStateKey() + "_shadow",
                    textModel.text,
                    textModel.shadowTextPaint,
                    alignedTextWidth.toInt(),
                    textModel.alignment,
                    textModel.lineSpacing
                ),
                this,
                alignmentMatrix
            )
        }

        if (textModel.strokeShader != null && textModel.strokeWidth > 0f) {
            drawLayout(
                createCachedLayout(
                    textModel.getStateKey() + "_stroke",
                    textModel.text,
                    textModel.strokeTextPaint,
                    alignedTextWidth.toInt(),
                    textModel.alignment,
                    textModel.lineSpacing
                ),
                this,
                alignmentMatrix
            )
        }

        drawLayout(
            createCachedLayout(
                textModel.getStateKey() + "_front",
                textModel.text,
                textModel.fillTextPaint,
                alignedTextWidth.toInt(),
                textModel.alignment,
                textModel.lineSpacing
            ),
            this,
            alignmentMatrix
        )

        if (showActionButtons && !hideActionButtons) {
            withMatrix(localMatrix) {
                // The border width is divided by the combined scale to keep it constant on screen.
                // For example, borderWidth 4 with local scale 2 and motion scale 1 gives a stroke
                // of 2 local units, which is 4 pixels. This mutates the shared borderPaint.
                textModel.borderPaint.strokeWidth =
                    textModel.actionButtonConfig.borderWidth / (uniformScale(localMatrix) * uniformScale(motionMatrix))
                drawRect(textModel.bounds, textModel.borderPaint)
            }

            val topLeftMatrix = textModel.topLeftMatrix
            val topRightMatrix = textModel.topRightMatrix
            val bottomLeftMatrix = textModel.bottomLeftMatrix
            val bottomRightMatrix = textModel.bottomRightMatrix
            val rightMatrix = textModel.rightMatrix

            // When buttons are shown, all five bitmaps must be non-null; a null one throws
            // NullPointerException.
            drawBitmap(topLeftBitmap!!, topLeftMatrix, textModel.actionPaint)
            drawBitmap(topRightBitmap!!, topRightMatrix, textModel.actionPaint)
            drawBitmap(bottomLeftBitmap!!, bottomLeftMatrix, textModel.actionPaint)
            drawBitmap(bottomRightBitmap!!, bottomRightMatrix, textModel.actionPaint)
            drawBitmap(rightBitmap!!, rightMatrix, textModel.actionPaint)
        }
    }
}

/**
 * Snap variant: the layout width is half the container's mapped width, so mapped bounds 1080 wide
 * wrap text at 540, and the snap state key separates these layouts from normal ones.
 */
internal fun drawSnapStickerWithButtons(
    canvas: Canvas,
    textModel: TextModel,
    showActionButtons: Boolean,
    snapTopLeftBitmap: Bitmap?,
    snapBottomLeftBitmap: Bitmap?,
    hideActionButtons: Boolean,
    motionMatrix: Matrix,
) {
    canvas.withMatrix(motionMatrix) {

        val localMatrix = textModel.snapMatrix
        withMatrix(localMatrix) {
            drawRect(textModel.snapRect, textModel.gradientPaint)
        }

        val useShadow =
            textModel.shadowAlpha > 0 &&
                    textModel.shadowRadius > 0f &&
                    textModel.shadowShader != null

        val alignmentMatrix = textModel.snapOffsetMatrix

        if (useShadow) {
            drawLayout(
                createCachedLayout(
                    textModel.getSnapStateKey() + "_shadow",
                    textModel.text,
                    textModel.shadowTextPaint,
                    (textModel.containerData.mappedBounds.width() / 2).toInt(),
                    textModel.alignment,
                    textModel.lineSpacing
                ),
                this,
                alignmentMatrix
            )
        }

        if (textModel.strokeShader != null && textModel.strokeWidth > 0f) {
            drawLayout(
                createCachedLayout(
                    textModel.getSnapStateKey() + "_stroke",
                    textModel.text,
                    textModel.strokeTextPaint,
                    (textModel.containerData.mappedBounds.width() / 2).toInt(),
                    textModel.alignment,
                    textModel.lineSpacing
                ),
                this,
                alignmentMatrix
            )
        }

        drawLayout(
            createCachedLayout(
                textModel.getSnapStateKey() + "_front",
                textModel.text,
                textModel.fillTextPaint,
                (textModel.containerData.mappedBounds.width() / 2).toInt(),
                textModel.alignment,
                textModel.lineSpacing
            ),
            this,
            alignmentMatrix
        )

        if (showActionButtons && !hideActionButtons) {
            withMatrix(localMatrix) {
                textModel.borderPaint.strokeWidth =
                    textModel.actionButtonConfig.borderWidth / (uniformScale(localMatrix) * uniformScale(motionMatrix))
                drawRect(textModel.snapRect, textModel.borderPaint)
            }

            val snapTopLeftButtonMatrix = textModel.snapHandleMatrix
            val snapCancelButtonMatrix = textModel.snapCancelMatrix

            // Both snap bitmaps must be non-null when buttons are shown. The bottom-left bitmap is
            // placed with the cancel matrix.
            drawBitmap(snapTopLeftBitmap!!, snapTopLeftButtonMatrix, textModel.actionPaint)
            drawBitmap(snapBottomLeftBitmap!!, snapCancelButtonMatrix, textModel.actionPaint)
        }
    }
}

/**
 * A cache hit returns the stored layout whatever text, paint, width or spacing is passed, so the
 * key must change whenever any of them does. On a miss, the negative width is made positive by
 * abs. Line spacing adds 0 and multiplies by lineSpacing, and padding is excluded.
 */
internal fun createCachedLayout(
    key: String,
    text: String,
    paint: TextPaint,
    width: Int,
    alignment: Layout.Alignment,
    lineSpacing: Float
): StaticLayout {
    return StaticLayoutCache.layoutCache[key] ?: StaticLayout.Builder.obtain(
        text,
        0,
        text.length,
        paint,
        abs(width)
    )
        .setAlignment(alignment)
        .setLineSpacing(
            0f,
            lineSpacing
        )
        .setIncludePad(false)
        .build().also { StaticLayoutCache.layoutCache.put(key, it) }
}

/**
 * Uses the same "_front" key as drawStickerWithButtons, so measuring and drawing share one cached
 * layout.
 */
fun buildFrontLayout(textModel: TextModel): StaticLayout {
    return createCachedLayout(
        textModel.getStateKey() + "_front",
        textModel.text,
        textModel.fillTextPaint,
        textModel.textWidth.toInt(),
        textModel.alignment,
        textModel.lineSpacing
    )
}
