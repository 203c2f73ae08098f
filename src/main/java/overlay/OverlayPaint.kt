package overlay

import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode

/**
 * Dims what lies outside the shape already drawn on the canvas and clears the shape itself:
 * drawn with drawPaint over a filled frame, it leaves the frame transparent and the rest a
 * translucent black.
 */
class OverlayPaint : Paint(Paint.ANTI_ALIAS_FLAG) {
    init {
        color = Color.argb(160, 0, 0, 0)
        style = Paint.Style.FILL
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OUT)
    }
}
