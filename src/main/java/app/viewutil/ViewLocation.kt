/*
 * Returns the view's top-left corner in window coordinates as a Point.
 */
package app.viewutil

import android.graphics.Point
import android.view.View

fun View.locationInWindow(): Point {
    val location = IntArray(2)

    this.getLocationInWindow(location)

    val x = location[0]
    val y = location[1]

    return Point(x, y)
}
