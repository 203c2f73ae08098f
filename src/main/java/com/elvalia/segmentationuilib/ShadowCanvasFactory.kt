/*
 * Supplies a new Canvas with no bitmap attached each time it is invoked.
 */
package com.elvalia.segmentationuilib

import android.graphics.Canvas

internal object ShadowCanvasFactory : Function0<Canvas> {
    override fun invoke(): Canvas {
        return Canvas()
    }
}
