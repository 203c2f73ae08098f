/*
 * Runs the block on the bitmap only when the bitmap is non-null and not recycled.
 */
package app.util.bitmap

import android.graphics.Bitmap

inline fun Bitmap?.runIfNotRecycled(block: Bitmap.() -> Unit) {
    this?.takeIf { !it.isRecycled }?.block()
}
