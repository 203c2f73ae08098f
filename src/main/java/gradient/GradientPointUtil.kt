/*
 * Maps each of the eight GradientDrawable orientations to fixed points on a rect. Diagonal
 * orientations use opposite corners, and straight ones use the midpoints of opposite edges.
 * getEndPoint returns the point that getStartPoint gives for the reverse orientation, so the two
 * calls together span the whole rect.
 */
package gradient

import android.graphics.PointF
import android.graphics.RectF
import android.graphics.drawable.GradientDrawable

/**
 * Start and end points of a linear gradient drawn across rect in a GradientDrawable orientation
 * (e.g. LEFT_RIGHT runs from the middle of the left edge to the middle of the right edge).
 */
object GradientPointUtil {

    /**
     * Example: for a rect of (0, 0, 100, 50), TR_BL starts at the top-right corner (100, 0), and
     * LEFT_RIGHT starts at (0, 25).
     */
    fun getStartPoint(rect: RectF, orientation: GradientDrawable.Orientation): PointF {
        return when (orientation) {
            GradientDrawable.Orientation.TOP_BOTTOM -> PointF(rect.centerX(), rect.top)
            GradientDrawable.Orientation.TR_BL -> PointF(rect.right, rect.top)
            GradientDrawable.Orientation.RIGHT_LEFT -> PointF(rect.right, rect.centerY())
            GradientDrawable.Orientation.BR_TL -> PointF(rect.right, rect.bottom)
            GradientDrawable.Orientation.BOTTOM_TOP -> PointF(rect.centerX(), rect.bottom)
            GradientDrawable.Orientation.BL_TR -> PointF(rect.left, rect.bottom)
            GradientDrawable.Orientation.LEFT_RIGHT -> PointF(rect.left, rect.centerY())
            GradientDrawable.Orientation.TL_BR -> PointF(rect.left, rect.top)
        }
    }

    /**
     * For the same rect (0, 0, 100, 50), TR_BL ends at the bottom-left corner (0, 50), so the
     * gradient runs along the full diagonal, and LEFT_RIGHT ends at (100, 25).
     */
    fun getEndPoint(rect: RectF, orientation: GradientDrawable.Orientation): PointF {
        return when (orientation) {
            GradientDrawable.Orientation.TOP_BOTTOM -> PointF(rect.centerX(), rect.bottom)
            GradientDrawable.Orientation.TR_BL -> PointF(rect.left, rect.bottom)
            GradientDrawable.Orientation.RIGHT_LEFT -> PointF(rect.left, rect.centerY())
            GradientDrawable.Orientation.BR_TL -> PointF(rect.left, rect.top)
            GradientDrawable.Orientation.BOTTOM_TOP -> PointF(rect.centerX(), rect.top)
            GradientDrawable.Orientation.BL_TR -> PointF(rect.right, rect.top)
            GradientDrawable.Orientation.LEFT_RIGHT -> PointF(rect.right, rect.centerY())
            GradientDrawable.Orientation.TL_BR -> PointF(rect.right, rect.bottom)
        }
    }
}
