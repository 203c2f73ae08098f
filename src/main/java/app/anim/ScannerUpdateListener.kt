/*
 * Applies each frame of a float ValueAnimator to one of two targets. A SingleImageScannerView gets
 * its slide position set, its shader refreshed and a redraw. A SlideRevealDrawer has its clip edge
 * and scale follow the value. updateType picks the branch and the cast of target.
 */
package app.anim

import android.animation.ValueAnimator
import com.elvalia.aitemplate.presenter.imageanalysis.view.SingleImageScannerView
import com.elvalia.homepagetemplatelib.internal.utils.views.beforeafter.drawer.SlideRevealDrawer

// updateType 0 drives a SingleImageScannerView, any other value a SlideRevealDrawer
class ScannerUpdateListener(
    private val target: Any,
    private val updateType: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (updateType) {
            0 -> {
                val view = target as SingleImageScannerView
                view.slidePosition = animator.animatedValue as Float
                view.updateShader(0, -1)
                view.invalidate()
            }

            else -> {
                revealDrawer(target as SlideRevealDrawer, animator)
            }
        }
    }

    private fun revealDrawer(slideRevealDrawer: SlideRevealDrawer, animator: ValueAnimator) {
        val progress = animator.animatedValue as Float

        // The value becomes the clip rectangle's right edge.
        slideRevealDrawer.clipRect.right = progress
        slideRevealDrawer.updateClipRect()

        // The scale grows with the clip edge around the view centre: progress 1000 on a 1000-wide
        // view gives 1.2, and progress 0 gives 1.0.
        val reverseScale = progress * 0.2f / slideRevealDrawer.viewBounds.width()
        slideRevealDrawer.transformMatrix.setScale(
            1 + reverseScale,
            1 + reverseScale,
            slideRevealDrawer.viewBounds.centerX(),
            slideRevealDrawer.viewBounds.centerY()
        )
        slideRevealDrawer.invalidateCallback?.invoke()
    }
}
