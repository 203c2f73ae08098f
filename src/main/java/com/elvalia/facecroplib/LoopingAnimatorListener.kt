/*
 * Restarts view.animator when an animation ends, making it loop.
 */
package com.elvalia.facecroplib

import android.animation.Animator

class LoopingAnimatorListener(val view: TiledProgressView) :
    Animator.AnimatorListener {

    override fun onAnimationRepeat(animation: Animator) {}
    override fun onAnimationEnd(animation: Animator) {
        // Cancelling an Animator also fires onAnimationEnd, so a cancel restarts it as well.
        view.animator.start()
    }

    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationStart(animation: Animator) {}
}
