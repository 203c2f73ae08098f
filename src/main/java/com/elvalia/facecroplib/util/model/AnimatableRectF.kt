package com.elvalia.facecroplib.util.model

import android.graphics.RectF

/**
 * Animatable rectangle object which extends [RectF].
 * This class exposes setters for the edges of the [RectF].
 */
class AnimatableRectF : RectF() {

    /**
     * These setters write the field directly and never reorder edges, so left may end up greater
     * than right.
     */
    fun setBottom(b: Float) {
        bottom = b
    }

    fun setLeft(l: Float) {
        left = l
    }

    fun setRight(r: Float) {
        right = r
    }

    fun setTop(t: Float) {
        top = t
    }
}
