/*
 * Drives two kinds of animated views from one ValueAnimator update listener, chosen by kind: 0
 * moves a linear loading bar's progress, and any other value fades a swipe hint.
 */
package app.loading

import android.animation.ValueAnimator
import animation.hint.FingerSwipeHint
import com.elvalia.facelib.ui.common.loading.LinearLoadingView

class LoadingAnimatorListener(val target: Any, val kind: Int)
    : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            0 -> {
                val linear = target as LinearLoadingView
                linear.progress = animation.animatedValue as Float
                linear.progressRect.right = linear.progress
                linear.invalidate()
            }
            else -> {
                val hint = target as FingerSwipeHint
                val value = animation.animatedValue as Int
                // The background fades at a quarter of the bitmap's alpha; for example, 200 gives
                // 50.
                hint.bitmapPaint.alpha = value
                hint.backgroundPaint.alpha = value / 4
                hint.updateNeedListener.invoke()
            }
        }
    }
}
