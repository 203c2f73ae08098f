package drip.loader

import android.graphics.Bitmap

/**
 * The drip mask bitmap of a drip item, once loaded.
 */
sealed class DripBitmapItem(val bitmap: Bitmap?) {
    class Loaded(bitmap: Bitmap) : DripBitmapItem(bitmap)
}
