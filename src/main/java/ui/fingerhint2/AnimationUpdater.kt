package ui.fingerhint2

import android.animation.ValueAnimator
import com.elvalia.imagetransformlib.ui.view.AngleView

/**
 * Kind 0 fades a SingleFingerView. Any other kind scrolls an AngleView.
 */
class AnimationUpdater(
    val target: Any,
    val kind: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            0 -> {
                val view = target as SingleFingerView
                val value = animation.animatedValue as Int
                view.fillPaint.alpha = value
                // The shade runs at a quarter of the finger alpha, so 255 gives 63.
                view.shadePaint.alpha = value / 4
                val listener = view.updateNeedListener
                listener()
            }

            else -> {
                val view = target as AngleView
                val offset = animation.animatedValue as Float
                // Moves the ruler and reports the angle it stands for (ticks scrolled from
                // startOffset: start 100, offset 40, spacing 20 gives angle 3).
                view.currentOffset = offset
                view.invalidate()
            }
        }
    }
}
