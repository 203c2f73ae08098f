/*
 * Feeds each animated float from a ValueAnimator into CircleRevealDrawer as the mask radius,
 * resets its transform with half the larger view side, then requests a redraw.
 */
package com.elvalia.homepagetemplatelib.internal.utils.views.beforeafter.drawer

import android.animation.ValueAnimator
import kotlin.math.max

internal class CircleInUpdateListener(
    private val owner : CircleRevealDrawer
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val v = animation.animatedValue as Float
        owner.updateCircle(v)
        owner.updateTransform(v, owner.viewBounds.run { max(width(), height()) / 2f })
        owner.invalidateCallback?.invoke()
    }
}
