/*
 * Each frame's float becomes the clip's right edge, and the transform matrix is scaled about the
 * view center in step with it.
 */
package com.elvalia.homepagetemplatelib.internal.utils.views.beforeafter.drawer

import android.animation.ValueAnimator

internal class ZoomAnimationListener(private val drawer: SlideRevealDrawer) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        val localRightBounds = animator.animatedValue as Float

        drawer.clipRect.right = localRightBounds
        drawer.updateClipRect()

        // The scale grows linearly with the edge: 0 gives 1.0, and an edge at the full view width
        // gives 1.2.
        val deltaScale = localRightBounds * 0.2f / drawer.viewBounds.width()

        drawer.transformMatrix.setScale(
            1f + deltaScale,
            1f + deltaScale,
            drawer.viewBounds.centerX(),
            drawer.viewBounds.centerY()
        )

        drawer.invalidateCallback?.invoke()
    }

}
