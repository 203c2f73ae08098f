package interpolator

import android.view.animation.Interpolator

/**
 * Ease-in-out timing: slow start, fast middle, slow end (a cubic curve symmetric about 0.5).
 */
class EaseInterpolator : Interpolator {
    override fun getInterpolation(input: Float): Float {
        return if (input < 0.5f) {
            4f * input * input * input
        } else {
            val t = 2f * input - 2f
            0.5f * t * t * t + 1f
        }
    }
}
