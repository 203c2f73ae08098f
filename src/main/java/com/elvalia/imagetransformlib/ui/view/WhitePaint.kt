/*
 * Anti-aliased paint that starts as a solid white fill for drawing shapes.
 */
package com.elvalia.imagetransformlib.ui.view

import android.graphics.Color
import android.graphics.Paint

class WhitePaint : Paint(Paint.ANTI_ALIAS_FLAG) {
    init {
        color = Color.WHITE
        style = Paint.Style.FILL
    }
}
