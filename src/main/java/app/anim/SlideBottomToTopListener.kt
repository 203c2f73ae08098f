/*
 * Starts the view's slideFromBottomToTopValueAnimator whenever the animator it listens to ends
 * while view.scanning is true; the other callbacks do nothing.
 */
package app.anim

import android.animation.Animator
import com.elvalia.aitemplate.presenter.imageanalysis.view.SingleImageScannerView

class SlideBottomToTopListener(private val view: SingleImageScannerView) : Animator.AnimatorListener {

    override fun onAnimationRepeat(animator: Animator) {
    }

    override fun onAnimationEnd(animator: Animator) {
        // Cancel also reaches onAnimationEnd, so only clearing scanning stops the restart.
        if (view.scanning) {
            view.slideFromBottomToTopValueAnimator.start()
        }
    }

    override fun onAnimationCancel(animator: Animator) {
    }

    override fun onAnimationStart(animator: Animator) {
    }
}
