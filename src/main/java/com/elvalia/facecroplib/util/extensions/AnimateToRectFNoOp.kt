package com.elvalia.facecroplib.util.extensions

import android.graphics.RectF

/**
 * No-op callback for rect animations.
 */
internal object AnimateToRectFNoOp : (RectF) -> Unit {
    /**
     * Ignores the rect it receives; a singleton, so nothing is allocated.
     */
    override fun invoke(rectF: RectF) {

    }
}
