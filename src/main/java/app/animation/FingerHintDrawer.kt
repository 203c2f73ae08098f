/*
 * Draws a dimmed backdrop with two finger bitmaps that slide apart diagonally and back, as a
 * two-finger gesture hint. show starts the loop animator, and its start fires a fade-in of both
 * paints. hide cancels it, and its cancel fires a fade-out. Each frame of either animator runs a
 * listener that updates the matrices or the paint alphas, then calls onUpdateNeeded so the host
 * redraws. updateBounds must run before drawing so that scale and matrices fit the view.
 */
package app.animation

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.animation.addListener
import androidx.core.content.ContextCompat
import com.elvalia.doubleexposurelib.R
import kotlin.math.min

// --- FingerHintDrawer: Draws an animated two-finger gesture hint over the view ---

class FingerHintDrawer(
    private val context: Context,
    val onUpdateNeeded: () -> Unit
) : OverlayRenderer() {
    // Preload finger bitmaps
    private val rightFingerBitmap: Bitmap =
        BitmapFactory.decodeResource(context.resources, R.drawable.ic_finger_right)
    private val leftFingerBitmap: Bitmap =
        BitmapFactory.decodeResource(context.resources, R.drawable.ic_finger_left)

    private val leftMatrix = Matrix()
    private val rightMatrix = Matrix()
    private val viewRect = RectF()
    private var scale: Float = 1.0f

    // Paint for highlighting fingers
    val highlightPaint: Paint =
        Paint().apply {
            color = ContextCompat.getColor(context, R.color.color_blue)
            isAntiAlias = true
            alpha = 0
        }

    // Paint for the overlay background
    val backgroundPaint: Paint =
        Paint().apply {
            isAntiAlias = true
            color = ContextCompat.getColor(context, R.color.colorBlackTransparent)
            alpha = 0
        }

    // fades the finger and background paints in or out
    private val fadeAnimator = ValueAnimator.ofInt().apply {
        interpolator = AccelerateDecelerateInterpolator()
        duration = 300
        addUpdateListener(MultiViewAnimatorListener(this@FingerHintDrawer, 0))
    }

    // pointer-like animation movement
    private val loopAnimator: ValueAnimator = ValueAnimator.ofFloat(0f, 100f).apply {
        interpolator = AccelerateDecelerateInterpolator()
        duration = 700
        // With REVERSE, the offset runs from 0 to 100 and back, 700 ms per pass, for 301 passes
        // unless cancelled.
        repeatCount = 300
        repeatMode = ValueAnimator.REVERSE
        addUpdateListener(FadeAnimatorListener(this@FingerHintDrawer, 0))
        addListener(onCancel = {
            fadeAnimator.setIntValues(255, 0)
            fadeAnimator.start()
        })
        addListener(onStart = {
            fadeAnimator.setIntValues(0, 255)
            fadeAnimator.start()
        })
    }

    override fun draw(canvas: Canvas) {
        // The backdrop is drawn first so that both fingers sit on top of it.
        canvas.drawRect(viewRect, backgroundPaint)
        canvas.drawBitmap(leftFingerBitmap, leftMatrix, highlightPaint)
        canvas.drawBitmap(rightFingerBitmap, rightMatrix, highlightPaint)
    }

    override fun updateBounds(viewRectF: RectF) {
        viewRect.set(viewRectF)
        // For example, a 1000x800 view with a 100x100 bitmap gives min(10, 8) / 5 = 1.6, so each
        // finger is 160 px wide.
        scale = min(
            viewRectF.width() / leftFingerBitmap.width,
            viewRectF.height() / leftFingerBitmap.height
        ) / 5f
        updateMatrices()
    }

    override fun show() {
        loopAnimator.start()
    }

    override fun hide() {
        loopAnimator.cancel()
    }

    fun updateMatrices(offset: Float = 0f) {
        // left finger moves toward the bottom left as offset grows
        leftMatrix.setScale(scale, scale)
        // With the center at (500, 400) and scale 1.6 on a 100 px bitmap, the left finger's corner
        // starts at (420, 400) and reaches (320, 500) at offset 100.
        leftMatrix.postTranslate(
            viewRect.centerX() - leftFingerBitmap.width * scale / 2f - offset,
            viewRect.centerY() + offset
        )

        // right finger moves toward the top right as offset grows
        rightMatrix.setScale(scale, scale)
        rightMatrix.postTranslate(
            viewRect.centerX() + offset,
            viewRect.centerY() - rightFingerBitmap.height * scale / 2f - offset
        )
    }
}
