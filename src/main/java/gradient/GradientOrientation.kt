package gradient

import android.graphics.drawable.GradientDrawable

/**
 * The gradient orientation of an angle in degrees, in steps of 45 from top-to-bottom at 0; any
 * other angle gives top-left to bottom-right.
 */
fun Int.toOrientation(): GradientDrawable.Orientation = when (this) {
    0 -> GradientDrawable.Orientation.TOP_BOTTOM
    45 -> GradientDrawable.Orientation.TR_BL
    90 -> GradientDrawable.Orientation.RIGHT_LEFT
    135 -> GradientDrawable.Orientation.BR_TL
    180 -> GradientDrawable.Orientation.BOTTOM_TOP
    225 -> GradientDrawable.Orientation.BL_TR
    270 -> GradientDrawable.Orientation.LEFT_RIGHT
    else -> GradientDrawable.Orientation.TL_BR
}
