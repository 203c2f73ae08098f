/*
 * Draws a dimmed backdrop and two finger icons that slide apart and back as a gesture hint. start
 * runs a reversing move animation whose start listener fades the paints in; its cancel listener,
 * reached through stop, fades them out. AlphaUpdateListener writes those alphas into the two
 * public paints. updateBounds sets the scale and rest position, and updateMatrices places both
 * icons for a given offset. Until updateBounds runs, the matrices are identity and the backdrop
 * rectangle is empty.
 */
package app.animation2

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
import com.elvalia.facecroplib.AnimatorUpdateHandler
import com.elvalia.imageposterlib.R
import kotlin.math.min

class FingerHintOverlay(val context: Context,
                        val updateNeedListener: () -> Unit) : OverlayBase() {

  private val rightFingerBitmap = BitmapFactory.decodeResource(context.resources,
      R.drawable.ic_finger_right)

  private val leftFingerBitmap = BitmapFactory.decodeResource(context.resources,
      R.drawable.ic_finger_left)

  private val leftMatrix = Matrix()

  private val rightMatrix = Matrix()

  private val viewBounds = RectF()

  private var scale = 1f

  /**
   * Starts fully transparent, so nothing shows before the fade-in, and is public because
   * AlphaUpdateListener sets its alpha.
   */
  val fingerPaint = Paint().apply {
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
   * Built without values, so each listener calls setIntValues before start to choose between
   * fading in and fading out.
   */
  private val fadeAnimator: ValueAnimator = ValueAnimator.ofInt().apply {
    interpolator = AccelerateDecelerateInterpolator()
    duration = 300
    addUpdateListener(AlphaUpdateListener(this@FingerHintOverlay))
  }

  private val moveAnimator: ValueAnimator =
      ValueAnimator.ofFloat(0f, 100f).apply {
        interpolator = AccelerateDecelerateInterpolator()
        duration = 700
        // With REVERSE, each of the 300 repeats flips direction, so the value swings from 0 to 100
        // and back over 301 passes of 700 ms.
        repeatCount = 300
        repeatMode = ValueAnimator.REVERSE
        addUpdateListener(AnimatorUpdateHandler(this@FingerHintOverlay, 1))
        addListener(object : Animator.AnimatorListener {
          override fun onAnimationRepeat(animator: Animator) {
          }

          override fun onAnimationEnd(animator: Animator) {
          }

          override fun onAnimationCancel(animator: Animator) {
            fadeAnimator.setIntValues(255, 0)
            fadeAnimator.start()
          }

          override fun onAnimationStart(animator: Animator) {
          }
        })

        addListener(object : Animator.AnimatorListener {
          override fun onAnimationRepeat(animator: Animator) {
          }

          override fun onAnimationEnd(animator: Animator) {
          }

          override fun onAnimationCancel(animator: Animator) {
          }

          override fun onAnimationStart(animator: Animator) {
            fadeAnimator.setIntValues(0, 255)
            fadeAnimator.start()
          }
        })
      }

  override fun draw(canvas: Canvas) {
    canvas.drawRect(viewBounds, backgroundPaint)
    canvas.drawBitmap(leftFingerBitmap, leftMatrix, fingerPaint)
    canvas.drawBitmap(rightFingerBitmap, rightMatrix, fingerPaint)
  }

  override fun updateBounds(viewRectF: RectF) {
    this.viewBounds.set(viewRectF)

    // Example: a 1000×500 view and a 100×100 icon fit at min(10, 5) = 5, so the scale becomes 1.
    val targetFingerSize = viewRectF.width()

    // Finger icons are drawn at a fifth of the scale that fits them into the view
    scale = min(targetFingerSize / leftFingerBitmap.width,
        viewRectF.height() / leftFingerBitmap.height) / 5

    // Puts both icons back at their rest position for the new bounds.
    updateMatrices(0f)
  }

  override fun start() {
    moveAnimator.start()
  }

  override fun stop() {
    moveAnimator.cancel()
  }

  /**
   * At offset 0 the left icon is centered horizontally with its top on the center line, and the
   * right icon starts at the center line and is centered vertically. Each unit of offset moves the
   * left icon left and down and the right icon right and up.
   */
  fun updateMatrices(offset: Float) {
    leftMatrix.setScale(scale, scale)
    leftMatrix.postTranslate(
        viewBounds.centerX() - (leftFingerBitmap.width * scale / 2f) - offset,
        viewBounds.centerY() + offset)

    rightMatrix.setScale(scale, scale)
    rightMatrix.postTranslate(
        viewBounds.centerX() + offset,
        viewBounds.centerY() - (rightFingerBitmap.height * scale / 2f) - offset)
  }
}
