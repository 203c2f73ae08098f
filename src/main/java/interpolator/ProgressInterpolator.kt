package interpolator

import android.animation.TimeInterpolator

/** Eases a progress bar out: quick at first, slowing as it nears its end. */
class ProgressInterpolator : TimeInterpolator {
    override fun getInterpolation(input: Float): Float = 1f - (1f - input) * (1f - input)
}
