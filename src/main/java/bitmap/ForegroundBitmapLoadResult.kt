/*
 * Pairs a foreground bitmap, which may be null, with the blend mode used for it.
 */
package bitmap

import android.graphics.Bitmap
import com.elvalia.imageposterlib.zalvevex.BlendMode

data class ForegroundBitmapLoadResult(
    val bitmap: Bitmap?,
    val blendMode: BlendMode
)
