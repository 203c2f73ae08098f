/*
 * Draws a dimmed overlay with two finger bitmaps that spread apart along a diagonal and come back,
 * fading in when the motion starts and out when it is cancelled. setBounds must run first: it
 * stores the view rect and scale, then places both fingers with moveFingers(0f). moveAnimator
 * passes its value to moveFingers through OwnerScaleListener. Its start and cancel events set the
 * range of alphaAnimator and start it. Each position update calls updateNeedListener so the host
 * redraws.
 */
package animation.hint

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.content.ContextCompat
import app.loading.LoadingAnimatorListener
import com.elvalia.segmentationuilib.R

class FingerSwipeHint(
    val context: Context,
    val updateNeedListener: () -> Unit
) : CanvasItem() {

    val rightBitmap = BitmapFactory.decodeResource(
        context.resources,
        R.drawable.ic_finger_right
    )

    val leftBitmap = BitmapFactory.decodeResource(
        context.resources,
        R.drawable.ic_finger_left
    )

    /**
     * Each finger has its own matrix, rebuilt from scratch in moveFingers.
     */
    val leftMatrix = Matrix()
    val rightMatrix = Matrix()

    val viewRect = RectF()
    var scale = 1f

    val bitmapPaint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.color_blue)
        isAntiAlias = true
        // Starts transparent; the alpha rises only once alphaAnimator runs.
        alpha = 0
    }

    val backgroundPaint = Paint().apply {
        isAntiAlias = true
        color = ContextCompat.getColor(context, R.color.colorBlackTransparent)
        alpha = 0
    }


    /**
     * Updates go to LoadingAnimatorListener with this hint and 1; moveAnimator's listeners set the
     * value range before each start.
     */
    val alphaAnimator = ValueAnimator.ofInt().apply {
        interpolator = AccelerateDecelerateInterpolator()
        duration = 300
        addUpdateListener(
            LoadingAnimatorListener(
                this@FingerSwipeHint,
                1
            )
        )
    }

    /**
     * Same timing as in FingerRightHint: 0 to 100 and back, 700 ms per leg, 301 legs unless
     * cancelled.
     */
    val moveAnimator = ValueAnimator.ofFloat(0f, 100f).apply {
        interpolator = AccelerateDecelerateInterpolator()
        duration = 700
        repeatCount = 300
        repeatMode = ValueAnimator.REVERSE

        addUpdateListener(
            OwnerScaleListener(
                this@FingerSwipeHint
            )
        )

        addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {}

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationStart(animation: Animator) {
                alphaAnimator.setIntValues(0, 255)
                alphaAnimator.start()
            }
        })

        addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {}

            override fun onAnimationStart(animation: Animator) {}

            // Only cancel fades the hint out; ending after all repeats leaves it visible.
            override fun onAnimationCancel(animation: Animator) {
                alphaAnimator.setIntValues(255, 0)
                alphaAnimator.start()
            }
        })
    }


    override fun draw(canvas: Canvas) {
        // The overlay goes under both fingers, so it must be drawn first.
        canvas.drawRect(viewRect, backgroundPaint)

        canvas.drawBitmap(leftBitmap, leftMatrix, bitmapPaint)
        canvas.drawBitmap(rightBitmap, rightMatrix, bitmapPaint)
    }

    override fun setBounds(viewRectF: RectF) {
        viewRect.set(viewRectF)
        // Only the left bitmap's size sets the scale, and both fingers use it.
        scale = Math.min(
            viewRectF.width() / leftBitmap.width,
            viewRectF.height() / leftBitmap.height
        ) / 5

        moveFingers(0f)
    }

    override fun start() {
        moveAnimator.start()
    }

    override fun stop() {
        moveAnimator.cancel()
    }


    /**
     * Rebuilds both matrices for an offset of 0 to 100. As the offset grows, the left finger moves
     * left and down and the right finger moves right and up. At 100, each corner has shifted 100
     * px on both axes. The centring offsets use the bitmaps' unscaled width and height.
     */
    fun moveFingers(translate: Float) {
        leftMatrix.setScale(
            scale,
            scale
        )

        leftMatrix.postTranslate(
            viewRect.centerX() - leftBitmap.width / 2f - translate,
            viewRect.centerY() + translate
        )

        rightMatrix.setScale(
            scale,
            scale
        )

        rightMatrix.postTranslate(
            viewRect.centerX() + 0f + translate,
            viewRect.centerY() - rightBitmap.height / 2f - translate
        )
    }
}
