package blend

import android.graphics.Bitmap

/**
 * What a colour blend of the cartoon gave: the bitmap to draw.
 */
sealed class BlendResult {
    class Success(val bitmap: Bitmap) : BlendResult()
}
