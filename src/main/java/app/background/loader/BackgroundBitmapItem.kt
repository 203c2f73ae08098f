package app.background.loader

import android.graphics.Bitmap

/**
 * A decoded background: from the bundled assets or from a downloaded file.
 */
sealed class BackgroundBitmapItem(val bitmap: Bitmap?) {
    class Asset(bitmap: Bitmap?) : BackgroundBitmapItem(bitmap)
    class Local(bitmap: Bitmap?) : BackgroundBitmapItem(bitmap)
}
