/*
 * Applies each frame of a float ValueAnimator to one of three targets, chosen by updateType and
 * the matching cast of targetViewRef. Type 0 sets the scanner slide position, refreshes its shader
 * and redraws. Type 1 hands the value to circleRevealFaceCrop. Any other type moves the controller
 * view vertically and fades it.
 */
package app.anim

import android.animation.ValueAnimator
import com.elvalia.aitemplate.presenter.imageanalysis.view.SingleImageScannerView
import com.elvalia.homepagetemplatelib.internal.utils.views.beforeafter.drawer.CircleRevealDrawer
import com.elvalia.segmentationuilib.views.motion.EvdaNorControllerView
import kotlin.math.max

// updateType 0 drives a SingleImageScannerView, 1 a CircleRevealDrawer, any other value an EvdaNorControllerView
class MotionUpdateListener(
    private val targetViewRef: Any,
    private val updateType: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        // A targetViewRef of the wrong class for updateType, or an animatedValue that is not a
        // Float, throws ClassCastException on the first frame.
        when (updateType) {
            0 -> {
                val cropSurfaceView = (targetViewRef as SingleImageScannerView)
                cropSurfaceView.slidePosition = animator.animatedValue as Float
                cropSurfaceView.updateShader(-1, 0)
                cropSurfaceView.invalidate()
            }

            1 -> {
                circleRevealFaceCrop(targetViewRef as CircleRevealDrawer, animator)
            }

            else -> {
                val imageVideoVerticalMotionView =
                    (targetViewRef as EvdaNorControllerView)

                val hiddenTranslationY = animator.animatedValue as Float

                // The frame value drives hiddenTranslationY, translationY and alpha alike; with
                // maxTranslationY 400, a value of 200 gives alpha 0.5.
                imageVideoVerticalMotionView.hiddenTranslationY = hiddenTranslationY
                imageVideoVerticalMotionView.translationY = animator.animatedValue as Float
                // fades out as the view moves towards its full translation
                imageVideoVerticalMotionView.alpha =
                    1.0f - (animator.animatedValue as Float / imageVideoVerticalMotionView.maxTranslationY)
            }
        }
    }

    private fun circleRevealFaceCrop(revealDrawer: CircleRevealDrawer, valueAnimator: ValueAnimator) {
        val progress = valueAnimator.animatedValue as Float
        revealDrawer.updateCircle(progress)

        // Half the larger side of the bounds goes to updateTransform with progress; for example,
        // 1080 by 1920 bounds give 960.
        val maxSize = max(revealDrawer.viewBounds.width(), revealDrawer.viewBounds.height()) / 2f
        revealDrawer.updateTransform(
            progress,
            maxSize
        )
        revealDrawer.invalidateCallback?.invoke()
    }
}
