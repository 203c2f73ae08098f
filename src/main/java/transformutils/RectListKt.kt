package transformutils

import android.graphics.RectF
import deform.DeformEvent

val DeformEvent.sizeValue: Int get() = size().value

/**
 * Both a null list and null entries are skipped.
 */
fun List<RectF?>?.forEachRect(block: (RectF) -> Unit) {
    this?.forEach { rect -> rect?.let { block(rect) } }
}
