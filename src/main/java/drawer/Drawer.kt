package drawer

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.view.MotionEvent
import app.edit.items.DrawItem
import com.elvalia.cartoonlib.ui.edit.downloader.DownloadState
import com.elvalia.cartoonlib.ui.edit.zalvevex.model.BaseDrawData

/**
 * Draws one kind of editor item (colour, blur, layers, before/after) behind or around the cartoon.
 * A movable drawer takes the touches itself; a selectable one lets the view move the cartoon.
 */
interface Drawer<T : BaseDrawData> {
    fun onDraw(canvas: Canvas, bitmap: Bitmap?, cartoonMatrix: Matrix)
    fun onTouchEvent(event: MotionEvent): Boolean
    fun isSelectable(): Boolean = false
    fun isMovable(): Boolean = true
    fun setDownloadResult(viewRect: RectF, downloadResult: DownloadState<DrawItem<T>>)
    fun onDestroy()
}
