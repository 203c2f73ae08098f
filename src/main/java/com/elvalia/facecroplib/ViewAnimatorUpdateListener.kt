/*
 * Applies each animation frame's Float value to a target view. Kind 0 scrolls a
 * TiledProgressView's shader sideways, and any other kind sets the bottom view's translationY. The
 * target must match the kind and animatedValue must be a Float, or the casts throw.
 */
package com.elvalia.facecroplib

import android.animation.ValueAnimator
import android.view.View
import com.elvalia.rewardedandplusuilib.ui.bottom.RewardedAndPlusBottomView2

class ViewAnimatorUpdateListener(
    val target: View,
    val kind: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (kind) {
            KIND_TILES -> {
                val tiledProgressView = target as TiledProgressView

                with(tiledProgressView) {
                    // The frame value sets the horizontal offset while y stays at rect.top, so 12f
                    // gives translate(12, rect.top).
                    shaderMatrix.setTranslate(
                        (animator.animatedValue as Float),
                        rect.top
                    )

                    shader?.setLocalMatrix(shaderMatrix)

                    paint.shader = shader
                    // Requests a redraw so the moved shader appears.
                    invalidate()
                }
            }
            // Any other kind slides the bottom view vertically
            else -> {
                val rewardedAndPlusBottomView2 = target as RewardedAndPlusBottomView2

                with(rewardedAndPlusBottomView2) {
                    translationY = animator.animatedValue as Float
                }
            }
        }
    }

    companion object {
        private const val KIND_TILES = 0
    }
}
