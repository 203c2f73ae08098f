/*
 * Shows a cartoon bitmap through a movable transform and hands the drawing, clipping and most
 * touch input to one swappable drawer. Sizing the view or receiving the first bitmap fits the
 * image to the view: this sets imageRect, displayRect, fitMatrix, the zoom limits and
 * cartoonMatrix. The drawer, the gesture controller and MatrixHistory work on the same
 * cartoonMatrix instance, so a change from any of them shows on the next onDraw. setDownloadResult
 * keeps one saved transform per draw-data id and either reuses the current drawer or replaces it
 * with one that matches the data type.
 */
package com.elvalia.cartoonlib.ui.edit.view.editview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import app.labels.MotionColorData
import com.elvalia.cartoonlib.core.data.EditType
import com.elvalia.cartoonlib.core.data.WatermarkData
import com.elvalia.cartoonlib.ui.common.WatermarkDrawer
import com.elvalia.cartoonlib.ui.edit.downloader.DownloadState
import com.elvalia.cartoonlib.ui.edit.zalvevex.model.BaseDrawData
import com.elvalia.cartoonlib.ui.edit.zalvevex.model.BeforeAfterDrawData
import com.elvalia.cartoonlib.ui.edit.zalvevex.model.BlurDrawData
import com.elvalia.cartoonlib.ui.edit.zalvevex.model.ColorDrawData
import com.elvalia.cartoonlib.ui.edit.zalvevex.model.LayerWithOrderDrawData
import com.elvalia.cartoonlib.ui.edit.view.editview.drawer.beforeafter.BeforeAfterDrawer
import com.elvalia.cartoonlib.ui.edit.view.editview.drawer.blend.BlendDrawer
import com.elvalia.cartoonlib.ui.edit.view.editview.drawer.blur.BlurDrawer
import com.elvalia.cartoonlib.ui.edit.view.editview.drawer.color.ColorDrawer
import com.elvalia.cartoonlib.ui.edit.view.editview.drawer.layer.LayerWithOrderDrawer
import com.elvalia.cartoonlib.ui.edit.view.editview.drawer.motion.MotionDrawer
import com.elvalia.cartoonlib.ui.edit.view.editview.gesture.GestureController
import com.elvalia.opencvlib.OpenCVLib
import drawer.Drawer
import drawing.DrawerController
import drawer.DrawerHost
import app.edit.items.DrawItem

class EditView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Drawers read this through the host's getOrgBitmap.
     */
    var orgBitmap: Bitmap? = null
    var cartoonBitmap: Bitmap? = null
        set(value) {
            // Recorded before the assignment so the fit below runs only when the first bitmap
            // arrives.
            val cartoonBitmapWasNull = field == null
            field = value

            // For Crctr no outline is built, so cartoonPath keeps whatever it held before.
            if (editType != EditType.Crctr) {
                val cartoonPathPoints = value?.let { OpenCVLib.getCartoonPath(it) }

                // A fresh Path is set even when the new bitmap is null, which leaves drawers an
                // empty outline.
                cartoonPath = Path()
                cartoonPathPoints?.let {
                    if (it.size > 1) {
                        cartoonPath?.apply {
                            // The result is read as flat x,y pairs. Each quadTo uses the previous
                            // point as its control and ends halfway to the current point, which
                            // smooths the outline. Points (0,0),(10,0),(10,10) give curves ending
                            // at (5,0) and (10,5).
                            moveTo(it[0].toFloat(), it[1].toFloat())
                            for (i in 2 until it.size step 2) {
                                quadTo(
                                    it[i - 2].toFloat(),
                                    it[i - 1].toFloat(),
                                    (it[i - 2].toFloat() + it[i].toFloat()) / 2f,
                                    (it[i - 1].toFloat() + it[i + 1].toFloat()) / 2f
                                )
                            }
                            close()
                        }
                    }
                }
            }

            // Replacing one bitmap with another keeps the current transform. Only the first
            // bitmap, or a later size change, resets it.
            if (cartoonBitmapWasNull) {
                fitToView()
            }

            invalidate()
        }

    var onRemoveClick: (() -> Unit)? = null
    private val cartoonMatrix = Matrix()
    private val imageRect = RectF()
    private val fitMatrix = Matrix()
    private val viewRect = RectF()
    private val displayRect = RectF()

    private var minScale: Float = 1f

    private var maxScale: Float = 1f

    var editType = EditType.Def

    private var cartoonPath: Path? = null

    /**
     * The host gives drawers live access to the outline, the fitted clip area, the original bitmap
     * and redraws, without exposing the view itself.
     */
    private val drawerController: DrawerController by lazy {
        DrawerController(context, object : DrawerHost {
            override fun getPath(): Path? = cartoonPath
            override fun getClipRect(): RectF = displayRect

            // Drops any pan, zoom or rotation and returns to the fitted transform.
            override fun applyFitMatrix() {
                cartoonMatrix.set(fitMatrix)
                invalidate()
            }

            override fun getOrgBitmap(): Bitmap? = orgBitmap
            override fun invalidate() = this@EditView.invalidate()
        })
    }

    /**
     * Receives the same imageRect and cartoonMatrix instances, so its gestures change what onDraw
     * uses directly.
     */
    private val gestureController: GestureController by lazy {
        GestureController(
            context = context,
            cartoonRect = imageRect,
            cartoonMatrix = cartoonMatrix,
            onValidate = { invalidate() }
        )
    }

    private val watermarkDrawer = WatermarkDrawer(resources)

    /**
     * currentMatrix here is cartoonMatrix itself, so saving and restoring act on the displayed
     * transform.
     */
    private val matrixHistory = MatrixHistory(cartoonMatrix = cartoonMatrix)

    val viewData: EditViewData
        get() {
            // Width falls back to 1 when there is no bitmap. The matrix is copied, so later
            // gestures do not change the returned data.
            return EditViewData(cartoonBitmap?.width ?: 1, Matrix(cartoonMatrix))
        }

    fun getRenderedImage(withWatermark: Boolean): Bitmap? {
        // imageRect is set only by fitToView once a bitmap exists, so there is nothing to render
        // before that.
        if (imageRect.width() == 0f || imageRect.height() == 0f) return null

        val canvas = Canvas()
        // Maps the shown image area onto the output's pixels.
        val scale =
            Math.max(imageRect.width() / displayRect.width(), imageRect.height() / displayRect.height())

        // Output is the bitmap's own pixel size. With imageRect 500x500 and displayRect 1000x1000
        // at (0,500), scale is 0.5.
        val bitmap = Bitmap.createBitmap(
            imageRect.width().toInt(),
            imageRect.height().toInt(),
            Bitmap.Config.ARGB_8888
        )
        canvas.setBitmap(bitmap)

        val renderCartoonMatrix = Matrix()
        // Translating first moves the display area's corner, for example (0,500), to the origin.
        // Scaling then shrinks the 1000-wide area to fill the 500-wide output.
        renderCartoonMatrix.preTranslate(-displayRect.left, -displayRect.top)
        renderCartoonMatrix.postScale(scale, scale)
        canvas.concat(renderCartoonMatrix)

        // The drawer still applies cartoonMatrix, so the export matches what is shown on screen,
        // including gestures.
        drawerController.drawer?.onDraw(canvas, cartoonBitmap, cartoonMatrix)

        if (withWatermark) {
            watermarkDrawer.draw(canvas = canvas, applyToMatrix = false)
        }

        return bitmap
    }

    private fun fitToView() {
        val cartoonBitmap = cartoonBitmap ?: return

        imageRect.set(0f, 0f, cartoonBitmap.width.toFloat(), cartoonBitmap.height.toFloat())

        // The largest uniform scale at which the whole bitmap fits. A 1000x2000 view and a 500x500
        // bitmap give min(2,4)=2, so minScale is 0.2 and maxScale is 10.
        val scale =
            Math.min(
                viewRect.width() / cartoonBitmap.width,
                viewRect.height() / cartoonBitmap.height
            )

        minScale = scale * 0.1f
        maxScale = scale * 5.0f

        gestureController.minScale = minScale
        gestureController.maxScale = maxScale

        val dx = viewRect.width().minus(scale * cartoonBitmap.width).div(2f)
        // Centers the bitmap. Here dx=(1000-1000)/2=0 and dy=(2000-1000)/2=500, so displayRect
        // becomes (0,500,1000,1500).
        val dy = viewRect.height().minus(scale * cartoonBitmap.height).div(2f)

        fitMatrix.setScale(scale, scale)
        fitMatrix.postTranslate(dx, dy)
        // displayRect is taken before the per-type shrink below, so clipping and the watermark use
        // the full fitted area.
        fitMatrix.mapRect(displayRect, imageRect)

        when (editType) {
            EditType.Pp, EditType.Animal -> {
                // Shrinks to 90% around the center, leaving a margin inside the clip area.
                fitMatrix.postScale(0.9f, 0.9f, displayRect.centerX(), displayRect.centerY())
            }

            EditType.Crctr -> {
                // Halves the size around the top-center point, so the image hangs from the top
                // edge of the fitted area.
                fitMatrix.postScale(0.5f, 0.5f, displayRect.centerX(), displayRect.top)
            }
            else -> Unit
        }

        watermarkDrawer.setDisplayRect(rect = displayRect)

        cartoonMatrix.set(fitMatrix)
        invalidate()
    }

    /*View Overrides*/

    override fun onDetachedFromWindow() {
        // Releases the drawer and clears it, so the next setDownloadResult builds a new one.
        drawerController.drawer?.onDestroy()
        drawerController.drawer = null
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        // Hides anything the transform moves outside the fitted image area.
        canvas.clipRect(displayRect)

        drawerController.drawer?.onDraw(canvas, cartoonBitmap, cartoonMatrix)
        watermarkDrawer.draw(canvas = canvas, applyToMatrix = true)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewRect.set(0f, 0f, w.toFloat(), h.toFloat())
        // Every size change fits again and discards the current pan, zoom and rotation.
        fitToView()
        invalidate()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event ?: return super.onTouchEvent(event)

        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            // A press on the watermark's remove button runs the callback and skips drawer and
            // gesture handling.
            if (watermarkDrawer.removeButtonRect.contains(event.x, event.y)) {
                onRemoveClick?.invoke()
                return super.onTouchEvent(event)
            }
        }

        // A movable drawer takes all touches itself. A selectable one lets the view pan, zoom and
        // rotate cartoonMatrix.
        if (drawerController.drawer?.isMovable() == true) {
            return drawerController.drawer?.onTouchEvent(event) ?: false
        } else if (drawerController.drawer?.isSelectable() == true) {
            // All three detectors get every event, because each result is stored before any is
            // checked. The event is consumed if any of them used it.
            var scrolled = gestureController.scrollDetector.detector.onTouchEvent(event)
            var scaled = gestureController.scaleDetector.detector.onTouchEvent(event)
            var rotated = gestureController.rotateDetector.onTouchEvent(event)
            return listOf(scrolled, scaled, rotated).any { it }
        } else {
            return super.onTouchEvent(event)
        }
    }

    /*External Functions */

    fun setDownloadResult(drawData: DownloadState<DrawItem<BaseDrawData>>) {
        val newDrawDataId = drawData.item.uniqueId

        // Save the matrix of the previous draw data and restore the one saved for the new draw data
        matrixHistory.currentId?.let {
            matrixHistory.matrixById[it] = Matrix(matrixHistory.currentMatrix)
        }
        matrixHistory.currentId = newDrawDataId
        // An id with no saved transform keeps the current one unchanged.
        matrixHistory.matrixById[newDrawDataId]?.let {
            matrixHistory.currentMatrix.set(it)
        }

        val hasDrawer = drawerController.drawer != null
        if (hasDrawer) {
            val data = drawData.item.drawData
            val currentDrawer = drawerController.drawer
            // Keep the current drawer when it already handles this kind of draw data
            val canReuseDrawer = currentDrawer != null && when (data) {
                is ColorDrawData -> if (data.colorData is MotionColorData) {
                    currentDrawer is MotionDrawer
                } else {
                    currentDrawer is ColorDrawer
                }
                is BlurDrawData -> currentDrawer is BlurDrawer
                is LayerWithOrderDrawData -> if (data.blend == null) {
                    currentDrawer is LayerWithOrderDrawer
                } else {
                    currentDrawer is BlendDrawer
                }
                is BeforeAfterDrawData -> currentDrawer is BeforeAfterDrawer
                else -> false
            }
            // Reusing the drawer returns early, so the transform restored above stays in place.
            if (canReuseDrawer) {
                @Suppress("UNCHECKED_CAST")
                val reusedDrawer = drawerController.drawer as Drawer<BaseDrawData>
                reusedDrawer.setDownloadResult(viewRect, drawData)
                return
            }
        }

        // The old drawer is released before it is replaced.
        drawerController.drawer?.onDestroy()
        drawerController.drawer = null

        val data = drawData.item.drawData
        val host = drawerController.host
        drawerController.drawer = when (data) {
            is ColorDrawData -> if (data.colorData is MotionColorData) {
                MotionDrawer(host)
            } else {
                ColorDrawer(host)
            }
            is BlurDrawData -> BlurDrawer(host, drawerController.blurProcessor)
            is LayerWithOrderDrawData -> if (data.blend == null) {
                LayerWithOrderDrawer(drawerController.context, host)
            } else {
                BlendDrawer(drawerController.context, host)
            }
            is BeforeAfterDrawData -> {
                // The new drawer gets the flag's value from before this call, and the flag is then
                // left true.
                val isBeforeAfterShown = drawerController.isBeforeAfterShown
                drawerController.isBeforeAfterShown = true
                BeforeAfterDrawer(drawerController.context, host, isBeforeAfterShown)
            }
            else -> throw IllegalArgumentException("Unsupported draw data type: " + data.javaClass.simpleName)
        }

        // Only when an existing drawer is replaced does the view return to the fitted transform,
        // which overrides any matrix just restored from history. The first drawer keeps it.
        if (hasDrawer) {
            host.applyFitMatrix()
        }

        // The drawer's generic type was chosen from the data's class above, so passing the general
        // download state matches it.
        @Suppress("UNCHECKED_CAST")
        val newDrawer = drawerController.drawer as Drawer<BaseDrawData>
        newDrawer.setDownloadResult(viewRect, drawData)
    }

    fun setWatermarkData(watermarkData: WatermarkData?) {
        watermarkDrawer.setWatermarkData(watermarkData = watermarkData, applyImmediately = true)
        invalidate()
    }

    fun setEditViewData(editViewData: EditViewData?) {
        editViewData?.let {

            // Copies the values into the shared matrix, so the gesture controller and history keep
            // pointing at the displayed transform.
            cartoonMatrix.set(it.cartoonMatrix)
            invalidate()
        }
    }
}
