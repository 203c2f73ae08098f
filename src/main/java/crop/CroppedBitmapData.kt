package crop

import android.graphics.Bitmap
import android.graphics.RectF
import com.elvalia.croppylib.data.ModifyState

/**
 * Cropped bitmap data
 */
data class CroppedBitmapData(
    val croppedBitmap: Bitmap?,
    val modifyState: ModifyState,
    val croppedRect: RectF,
    val savedCachePath: String
)
