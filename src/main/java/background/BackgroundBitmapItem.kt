package background

import android.graphics.Bitmap

/**
 * What the segmentation view draws behind the person: a bundled picture (Loaded), a downloaded
 * one (Downloaded), the user's own (Custom), nothing (Empty, a transparent background) or the
 * photo itself (Source).
 */
sealed class BackgroundBitmapItem(open val bitmap: Bitmap?) {
    class Loaded(override val bitmap: Bitmap?) : BackgroundBitmapItem(bitmap)
    class Downloaded(override val bitmap: Bitmap?) : BackgroundBitmapItem(bitmap)
    class Custom(override val bitmap: Bitmap?) : BackgroundBitmapItem(bitmap)
    class Empty : BackgroundBitmapItem(null)
    class Source : BackgroundBitmapItem(null)
}
