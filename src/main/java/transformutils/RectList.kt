/*
 * Adds a size count for deform events and a null-skipping loop over rect lists.
 */
package transformutils

import android.graphics.RectF
import app.norbevel.deform.DeformEvent

val DeformEvent.sizeValue: Int get() = amount().size

fun List<RectF?>?.forEachRect(block: (RectF) -> Unit) {
    this?.forEach { rect -> rect?.let { block(rect) } }
}
