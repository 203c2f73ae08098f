/*
 * Draws a background behind the cartoon bitmap: either the host's original bitmap or a blurred
 * copy of it, scaled to fit the view rectangle. setDownloadResult picks the background from the
 * blur level, stores it in cachedBitmap, rebuilds drawMatrix and asks the host to redraw. onDraw
 * paints that cached background first and the cartoon over it. onDestroy drops both references,
 * after which host calls do nothing.
 */
package com.elvalia.cartoonlib.ui.edit.view.editview.drawer.blur

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.view.MotionEvent
import ext.ifNotNull
import app.edit.items.DrawItem
import com.elvalia.cartoonlib.ui.edit.downloader.DownloadState
import com.elvalia.cartoonlib.ui.edit.zalvevex.model.BlurDrawData
import com.elvalia.imagenativelib.blur.ImageBlur
import drawer.Drawer
import drawer.DrawerHost
import kotlin.math.min

class BlurDrawer(
    invalidator: DrawerHost,
    private val imageBlur: ImageBlur
) : Drawer<BlurDrawData> {

    /**
     * Nullable so onDestroy can release the host; every later use goes through ?., so calls after
     * destroy do nothing.
     */
    private var invalidator: DrawerHost? = invalidator
    /**
     * Background from the last setDownloadResult; null before that, or when the host or the blur
     * produced none.
     */
    private var cachedBitmap: Bitmap? = null
    private val drawMatrix = Matrix()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    override fun onTouchEvent(event: MotionEvent): Boolean = false

    override fun isSelectable(): Boolean = false

    override fun isMovable(): Boolean = false

    /**
     * The drawing order sets the layering: the background goes down first and the cartoon is drawn
     * on top.
     */
    override fun onDraw(canvas: Canvas, bitmap: Bitmap?, cartoonMatrix: Matrix) {
        cachedBitmap.ifNotNull {
            canvas.drawBitmap(it, drawMatrix, paint)
        }
        bitmap.ifNotNull {
            canvas.drawBitmap(it, cartoonMatrix, null)
        }
    }

    override fun setDownloadResult(
        viewRect: RectF,
        downloadResult: DownloadState<DrawItem<BlurDrawData>>
    ) {
        val level = downloadResult.item.drawData.level
        // Level 0 means no blur, so the original bitmap is used directly, and a redraw is
        // requested even when it is null.
        if (level == 0f) {
            cachedBitmap = invalidator?.getOrgBitmap()
            cachedBitmap?.let { bmp ->
                val scale = min(viewRect.width() / bmp.width, viewRect.height() / bmp.height)
                val dx = androidx.datastore.preferences.core.CenteringOffset.of(bmp.width, scale, viewRect.width(), 2.0f)
                val dy = androidx.datastore.preferences.core.CenteringOffset.of(bmp.height, scale, viewRect.height(), 2.0f)
                // Scaling first and then translating places the offsets in view pixels. The scale
                // is the smaller ratio so the whole bitmap fits: a 500x500 bitmap in a 1000x800
                // view gives min(2, 1.6) = 1.6.
                drawMatrix.setScale(scale, scale)
                drawMatrix.postTranslate(dx, dy)
            }
            invalidator?.invalidate()
        } else {
            // For example, level 1 gives 25, and level 0.5 gives 12.5, which is truncated to 12.
            val blurRadius = (100f * level / 4).toInt()
            imageBlur.submitBitmap(invalidator?.getOrgBitmap(), blurRadius, false) {
                // cachedBitmap takes whatever the callback receives, even null; only a non-null
                // result rebuilds the matrix and redraws.
                cachedBitmap = it
                it?.let { bmp ->
                    val scale = min(viewRect.width() / bmp.width, viewRect.height() / bmp.height)
                    val dx = androidx.datastore.preferences.core.CenteringOffset.of(bmp.width, scale, viewRect.width(), 2.0f)
                    val dy = androidx.datastore.preferences.core.CenteringOffset.of(bmp.height, scale, viewRect.height(), 2.0f)
                    drawMatrix.setScale(scale, scale)
                    drawMatrix.postTranslate(dx, dy)
                    invalidator?.invalidate()
                }
            }
        }
    }

    override fun onDestroy() {
        cachedBitmap = null
        invalidator = null
    }
}
