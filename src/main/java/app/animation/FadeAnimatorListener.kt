package app.animation

import android.animation.ValueAnimator
import kotlin.math.roundToInt
import com.elvalia.homepagetemplatelib.internal.utils.views.beforeafter.drawer.MultipleImageFadeTransitionDrawer2

class FadeAnimatorListener(private val target: Any, private val kind: Int) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            0 -> {
                // Receives the loop animator's 0 to 100 value and uses it directly as the finger
                // offset in view pixels.
                val self = target as FingerHintDrawer
                val t = animation.animatedValue as Float
                self.updateMatrices(t)
                self.onUpdateNeeded.invoke()
            }
            else -> {
                val self = target as MultipleImageFadeTransitionDrawer2
                // Same 0 to 1 into 0 to 255 alpha scaling as MultiViewAnimatorListener.
                val progress = (animation.animatedValue as Float) * 255
                self.drawingInProgress.alpha = progress.roundToInt()
                self.onNeedUpdate?.invoke()
            }
        }
    }
}
