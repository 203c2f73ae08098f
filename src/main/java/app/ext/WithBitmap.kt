package app.ext

import android.graphics.Bitmap

/**
 * Runs block with this bitmap when there is one and it is not recycled; gives block's result, or
 * null when it did not run.
 */
inline fun <R> Bitmap?.withBitmap(block: (Bitmap) -> R): R? =
    if (this != null && !isRecycled) block(this) else null
