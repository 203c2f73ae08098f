package extensions

import android.graphics.Bitmap
import app.ext.withBitmap

/**
 * Runs block with the bitmap when there is one and it is not recycled.
 */
inline fun sequientialMap(bitmap: Bitmap?, block: (Bitmap) -> Unit) {
    bitmap.withBitmap(block)
}
