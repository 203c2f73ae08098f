package com.elvalia.linecolorpicker

import android.graphics.Color

/**
 * The colours the collage's line colour picker offers.
 */
object ColorPalette {
    @JvmField
    val colors: IntArray = intArrayOf(
        Color.WHITE, Color.BLACK, Color.rgb(0xF4, 0x43, 0x36), Color.rgb(0xFF, 0x98, 0x00),
        Color.rgb(0xFF, 0xEB, 0x3B), Color.rgb(0x4C, 0xAF, 0x50), Color.rgb(0x21, 0x96, 0xF3),
        Color.rgb(0x9C, 0x27, 0xB0)
    )
}
