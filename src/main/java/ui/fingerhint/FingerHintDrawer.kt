package ui.fingerhint

import android.graphics.Canvas
import android.graphics.RectF

/**
 * A finger gesture hint drawn over a view: it draws itself, is laid out in the view's bounds, and
 * runs its animation between start and stop.
 */
abstract class FingerHintDrawer {
    abstract fun draw(canvas: Canvas)

    abstract fun setViewBounds(viewRectF: RectF)

    abstract fun start()

    abstract fun stop()
}
