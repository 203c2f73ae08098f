package com.elvalia.imagedriplib.view.drip.colorpicker

import android.graphics.drawable.GradientDrawable.Orientation

/**
 * The gradient direction of a drip colour's angle, as the colour swatches draw it: 0 top to
 * bottom, then one step of 45 degrees each turn; any other angle top-left to bottom-right.
 */
object DripOrientationMapper {

    fun toOrientation(angle: Int): Orientation = when (angle) {
        0 -> Orientation.TOP_BOTTOM
        45 -> Orientation.TR_BL
        90 -> Orientation.RIGHT_LEFT
        135 -> Orientation.BR_TL
        180 -> Orientation.BOTTOM_TOP
        225 -> Orientation.BL_TR
        270 -> Orientation.LEFT_RIGHT
        else -> Orientation.TL_BR
    }
}
