package crop

import android.graphics.Bitmap
import android.graphics.RectF
import com.elvalia.croppylib.data.ModifyState

/**
 * Cropped bitmap data
 */
data class CroppedData(
    val croppedBitmap: Bitmap?,
    val modifyState: ModifyState,
    val croppedRect: RectF
)
