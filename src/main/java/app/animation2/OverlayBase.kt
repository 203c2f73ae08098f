package app.animation2

import android.graphics.Canvas
import android.graphics.RectF

/**
 * An animated hint drawn over a view: it draws itself on the view's canvas, follows the view's
 * bounds, and is started and stopped by its host.
 */
abstract class OverlayBase {

  abstract fun draw(canvas: Canvas)

  abstract fun updateBounds(viewRectF: RectF)

  abstract fun start()

  abstract fun stop()
}
