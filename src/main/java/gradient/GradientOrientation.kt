package gradient

import android.graphics.drawable.GradientDrawable

/**
 * The GradientDrawable orientation of a gradient angle in degrees (counter-clockwise from
 * left-to-right, as GradientDrawable reads android:angle), taken to the nearest multiple of 45.
 */
fun orientationFromAngle(angle: Int): GradientDrawable.Orientation {
    val step = Math.floorMod(Math.round(angle / 45f), 8)
    return when (step) {
        0 -> GradientDrawable.Orientation.LEFT_RIGHT
        1 -> GradientDrawable.Orientation.BL_TR
        2 -> GradientDrawable.Orientation.BOTTOM_TOP
        3 -> GradientDrawable.Orientation.BR_TL
        4 -> GradientDrawable.Orientation.RIGHT_LEFT
        5 -> GradientDrawable.Orientation.TR_BL
        6 -> GradientDrawable.Orientation.TOP_BOTTOM
        else -> GradientDrawable.Orientation.TL_BR
    }
}

/** The same orientation, as the cartoon's colour drawer asks for it. */
fun Int.toOrientation(): GradientDrawable.Orientation = orientationFromAngle(this)
