package bitmap

import android.graphics.Bitmap

/** Runs [block] with the bitmap when it is there and not recycled; otherwise does nothing. */
inline fun Bitmap?.runIfNotRecycled(block: (Bitmap) -> Unit) {
    if (this != null && !isRecycled) block(this)
}
