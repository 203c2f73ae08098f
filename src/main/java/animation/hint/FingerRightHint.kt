/*
 * Draws a dimmed overlay with a finger bitmap that slides right of the view's centre and back,
 * fading both in when the slide starts and out when it is cancelled. setBounds must run before
 * drawing, since it fills viewRect, scale and matrix from the view size. moveAnimator drives the
 * slide through OwnerTranslateListener, which rewrites matrix on every frame. Its start and cancel
 * events run alphaAnimator, whose OwnerAlphaListener sets the alpha of both paints. Each update
 * calls updateNeedListener so the host can redraw.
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
import com.elvalia.segmentationuilib.R

class FingerRightHint(
    val context: Context,
    val updateNeedListener: () -> Unit
) : CanvasItem() {

    val bitmap = BitmapFactory.decodeResource(
        context.resources,
        R.drawable.ic_finger_right
    )

    val matrix = Matrix()
    val viewRect = RectF()
    /**
     * Bitmap scale factor set in setBounds and read by OwnerTranslateListener on every frame.
     */
    var scale = 1f

    /**
     * Both paints start fully transparent, so nothing shows until alphaAnimator raises them.
     */
    val bitmapPaint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.color_blue)
        isAntiAlias = true
        alpha = 0
    }

    val backgroundPaint = Paint().apply {
        isAntiAlias = true
        color = ContextCompat.getColor(context, R.color.colorBlackTransparent)
        alpha = 0
    }


    /**
     * Created with no values; the listeners on moveAnimator set 0 to 255 or 255 to 0 just before
     * starting it.
     */
    val alphaAnimator = ValueAnimator.ofInt().apply {
        interpolator = AccelerateDecelerateInterpolator()
        duration = 300
        addUpdateListener(
            OwnerAlphaListener(
                this@FingerRightHint
            )
        )
    }

    /**
     * Runs 0 to 100 and back in 700 ms legs; repeatCount 300 means 301 legs, about 210.7 s, unless
     * stop cancels it sooner.
     */
    val moveAnimator = ValueAnimator.ofFloat(0f, 100f).apply {
        interpolator = AccelerateDecelerateInterpolator()
        duration = 700
        repeatCount = 300
        repeatMode = ValueAnimator.REVERSE

        addUpdateListener(
            OwnerTranslateListener(
                this@FingerRightHint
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

            // Only cancel starts the fade-out; onAnimationEnd does nothing, so running out of
            // repeats leaves the hint at full alpha.
            override fun onAnimationCancel(animation: Animator) {
                alphaAnimator.setIntValues(255, 0)
                alphaAnimator.start()
            }
        })
    }


    override fun draw(canvas: Canvas) {

        // The overlay is drawn first so the finger sits on top of it.
        canvas.drawRect(viewRect, backgroundPaint)
        canvas.drawBitmap(bitmap, matrix, bitmapPaint)

    }

    /**
     * Fits the finger to a fifth of the view's tighter dimension: a 1000x2000 view with a 200x200
     * bitmap gives min(5, 10) / 5 = 1.
     */
    override fun setBounds(viewRectF: RectF) {
        viewRect.set(viewRectF)
        scale = Math.min(
            viewRectF.width() / bitmap.width,
            viewRectF.height() / bitmap.height
        ) / 5

        matrix.setScale(
            scale,
            scale
        )

        // Puts the scaled bitmap's top-left corner at the view centre, the same spot the slide
        // uses at value 0.
        matrix.postTranslate(
            viewRect.centerX(),
            viewRect.centerY()
        )
    }

    override fun start() {
        moveAnimator.start()
    }

    override fun stop() {
        moveAnimator.cancel()
    }


}
