package blend

import android.graphics.Bitmap

/**
 * Holds the cartoon a colour is blended onto and the one output bitmap the blends are written to.
 */
class ColorBlender(val sourceBitmap: Bitmap) {
    var blendedBitmap: Bitmap? = null
}
