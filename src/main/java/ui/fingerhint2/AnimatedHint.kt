package ui.fingerhint2

import android.graphics.Canvas
import android.graphics.RectF

/**
 * A finger gesture hint drawn over a view: it draws itself, is laid out in the view's bounds, and
 * runs its animation between startAnimation and stopAnimation.
 */
abstract class AnimatedHint {
    abstract fun draw(canvas: Canvas)

    abstract fun updateBounds(viewRectF: RectF)

    abstract fun startAnimation()

    abstract fun stopAnimation()
}
