package app.assets

import android.graphics.Bitmap

/**
 * A decoded mask picture.
 */
class MaskBitmapHolder(val mask: Bitmap)
