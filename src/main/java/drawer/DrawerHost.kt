package drawer

import android.graphics.Bitmap
import android.graphics.Path
import android.graphics.RectF

/**
 * The view a drawer draws into: the cartoon's outline, the area the picture is shown in, the
 * original photo, and a way back to the fitted position.
 */
interface DrawerHost {
    fun getPath(): Path?
    fun getClipRect(): RectF
    fun applyFitMatrix()
    fun getOrgBitmap(): Bitmap?
    fun invalidate()
}
