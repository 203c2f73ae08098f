package gradient

import android.graphics.PointF
import android.graphics.RectF
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin

/**
 * A colour's gradient angle in degrees (0 runs left to right, 90 bottom to top) as radians in
 * 0 until 2π.
 */
fun convertAngle(angle: Int): Double = Math.toRadians(Math.floorMod(angle, 360).toDouble())

/**
 * Where a gradient at this angle starts on the rect: on the line through the rect's centre, at
 * the first point whose perpendicular still touches a corner.
 */
fun getStartPoint(rect: RectF, angle: Double): PointF {
    val half = halfLength(rect, angle)
    return PointF(rect.centerX() - half * cos(angle).toFloat(), rect.centerY() + half * sin(angle).toFloat())
}

/**
 * Where a gradient at this angle ends on the rect: the start point mirrored through the centre.
 */
fun getEndPoint(rect: RectF, angle: Double): PointF {
    val half = halfLength(rect, angle)
    return PointF(rect.centerX() + half * cos(angle).toFloat(), rect.centerY() - half * sin(angle).toFloat())
}

private fun halfLength(rect: RectF, angle: Double): Float =
    ((abs(rect.width() * cos(angle)) + abs(rect.height() * sin(angle))) / 2).toFloat()
