package drip.loader

import android.graphics.Bitmap

/**
 * The shadow bitmap drawn around the person with a drip item, once loaded.
 */
sealed class ShadowBitmapItem(val bitmap: Bitmap?) {
    class Loaded(bitmap: Bitmap) : ShadowBitmapItem(bitmap)
}
