/*
 * Runs the action on a bitmap only when it is non-null and not yet recycled.
 */
package app.ext

import android.graphics.Bitmap

inline fun Bitmap?.ifNotRecycled(
    action: (bitmap: Bitmap) -> Unit
) {
    if (this != null && !isRecycled) {
        action(this)
    }
}
