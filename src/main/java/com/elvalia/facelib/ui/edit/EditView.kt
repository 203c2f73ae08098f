/*
 * Displays an editable image with pinch zoom, panning and tappable face rectangles. A fit matrix
 * (bitmapMatrix), recomputed from the base bitmap and the view size, maps bitmap pixels into the
 * view. A user matrix (viewMatrix), changed by onScale and onScroll, is applied in front of it on
 * the canvas. GestureListenerProvider receives the events from onTouchEvent and calls back here:
 * onGestureStart hides the overlay bitmap, and onGestureEnd animates viewMatrix back toward a
 * valid position. Taps are mapped through both matrices into bitmap coordinates to select a face,
 * and the face list is kept with selected faces first.
 */
package com.elvalia.facelib.ui.edit

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import com.elvalia.facelib.ui.gesture.GestureListenerProvider
import com.elvalia.facelib.util.animateToMatrix
import com.elvalia.facelib.util.area
import androidx.core.content.ContextCompat
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt
import app.resource.ColorRes
import app.resource.FaceLibDimens

class EditView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), GestureListenerProvider.GestureListener {

    /**
     * Drawn underneath unless showAlternateBitmap is set; its size alone decides the fit transform
     * used for all three bitmaps.
     */
    private var baseBitmap: Bitmap? = null

    /**
     * Drawn in place of baseBitmap when showAlternateBitmap is true.
     */
    private var alternateBitmap: Bitmap? = null

    /**
     * Plain property: changing it does not redraw until something else calls invalidate.
     */
    var showAlternateBitmap = false

    /**
     * Overlay drawn on top of the base or alternate bitmap, hidden while isDragging is true.
     */
    private var bitmap: Bitmap? = null

    /**
     * Invoked from onGestureStart, after dragging mode has begun.
     */
    var onLongPress: (() -> Unit)? = null

    private var isDragging = false

    var isFaceSelectionActive = false
        set(value) {
            field = value
            invalidate()
        }

    private val gestureListenerProvider = GestureListenerProvider(context, this)

    private val bitmapRect = RectF()
    private val bitmapMatrix = Matrix()
    private val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val viewRect = RectF()
    private val transformedBitmapRect = RectF()

    /**
     * Stroke widths in screen pixels at the fitted zoom; updateBitmapTransform converts them into
     * bitmap units.
     */
    private val selectedStrokeWidth =
        resources.getDimensionPixelSize(FaceLibDimens.face_lib_selected_face_rect_stroke_width).toFloat()
    private val strokeWidth =
        resources.getDimensionPixelSize(FaceLibDimens.face_lib_face_rect_stroke_width).toFloat()

    private val selectedFacePaint: Paint =
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            color = ContextCompat.getColor(context, ColorRes.face_lib_on_surface)
        }

    private val facePaint: Paint =
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            color = ContextCompat.getColor(context, ColorRes.face_lib_on_surface_60)
        }

    /**
     * Kept with selected faces first by setNewFaces and onSingleTapUp; both onDraw and hit testing
     * follow this order.
     */
    private val faces: ArrayList<EditFace> = arrayListOf()

    /**
     * Scale that fits the whole base bitmap into the view, set in updateBitmapTransform.
     */
    private var baseScale = 1f
    /**
     * User pan and zoom in screen space, applied on top of bitmapMatrix; identity means the fitted
     * view.
     */
    private val viewMatrix = Matrix()
    /**
     * Scratch buffers for onScale, reused on every event instead of being allocated.
     */
    private val matrixValues = FloatArray(9)
    private val touchPoint = FloatArray(2)
    private val inverseViewMatrix = Matrix()

    /**
     * Scratch for onSingleTapUp: the view matrix times the fit matrix, and its inverse.
     */
    private val faceMatrix = Matrix()
    private val inverseFaceMatrix = Matrix()

    override fun onScale(detector: ScaleGestureDetector) {
        // Maps the gesture focus back through viewMatrix, so the preScale below keeps that point
        // fixed on screen.
        val invertMatrix = inverseViewMatrix
        invertMatrix.reset()
        val transformMatrix = viewMatrix
        transformMatrix.invert(invertMatrix)
        val mappedPoint = touchPoint
        mappedPoint[0] = detector.focusX
        mappedPoint[1] = detector.focusY
        invertMatrix.mapPoints(mappedPoint)

        // Caps the factor of a single event to [0.1, 5] before the total clamp below.
        val scaleFactor = max(0.1f, min(detector.scaleFactor, 5f))

        transformMatrix.preScale(
            scaleFactor,
            scaleFactor, mappedPoint[0], mappedPoint[1]
        )

        transformMatrix.getValues(matrixValues)

        // Uniform zoom of viewMatrix, read as the length of its x column.
        val scale =
            sqrt(
                (matrixValues[Matrix.MSCALE_X] * matrixValues[Matrix.MSCALE_X] + matrixValues[Matrix.MSKEW_Y] * matrixValues[Matrix.MSKEW_Y])
            )

        // Pulls the total scale, relative to the fitted view, back into [1 / 2, 5] about the same
        // pivot, e.g. scale 0.4 gives a correction of 0.5 / 0.4 = 1.25.
        if (scale < 1f / 2f) {
            transformMatrix.preScale(
                1f / 2f / scale,
                1f / 2f / scale,
                mappedPoint[0],
                mappedPoint[1]
            )
        } else if (scale > 5f) {
            transformMatrix.preScale(
                5f / scale,
                5f / scale,
                mappedPoint[0],
                mappedPoint[1]
            )
        }

        invalidate()
    }

    override fun onScroll(distanceX: Float, distanceY: Float) {
        // postTranslate moves in screen pixels, so a pan tracks the finger at any zoom.
        viewMatrix.postTranslate(-distanceX, -distanceY)
        invalidate()
    }

    override fun onSingleTapUp(event: MotionEvent) {
        // Return if face selection isn't active
        if (!isFaceSelectionActive) return

        // Convert the tap point to the bitmap's coordinate system
        val wholeConcatenatedMatrix = faceMatrix
        // Reset followed by two preConcats gives viewMatrix × bitmapMatrix: bitmap points are
        // fitted first, then panned and zoomed, matching onDraw.
        wholeConcatenatedMatrix.reset()
        wholeConcatenatedMatrix.preConcat(viewMatrix)
        wholeConcatenatedMatrix.preConcat(bitmapMatrix)
        val inverseMatrix = inverseFaceMatrix
        // A non-invertible matrix, for example one with zero scale, makes the tap do nothing.
        if (!wholeConcatenatedMatrix.invert(inverseMatrix)) return
        val mappedPoint = floatArrayOf(event.x, event.y)
        inverseMatrix.mapPoints(mappedPoint)

        // find the tapped face
        val tappedFace =
            faces.firstOrNull { face -> face.face.contains(mappedPoint[0], mappedPoint[1]) }
        tappedFace ?: return

        // iterate over faces, set isSelected to the face that has same id
        faces.forEach { face -> face.isSelected = face.faceId == tappedFace.faceId }

        // order data based on selection
        if (faces.size > 1) {
            // sortWith is stable, so only the selected face moves to the front and the rest keep
            // their order.
            faces.sortWith(FaceSelectionComparator())
        }

        // update UI
        invalidate()
    }

    override fun onGestureEnd() {

        // Clearing isDragging lets onDraw show the overlay bitmap again.
        isDragging = false
        invalidate()

        // Screen bounds of the image under the current viewMatrix, compared below with its fitted
        // bounds.
        val transformedBitmapRectNow = mappedRect

        viewMatrix.mapRect(transformedBitmapRectNow, transformedBitmapRect)

        fitMatrix.reset()

        // Zoomed out or at fit size: animate back to identity, which is the fitted view.
        if (transformedBitmapRectNow.area() <= transformedBitmapRect.area()) {

            viewMatrix.animateToMatrix(fitMatrix) {
                invalidate()
            }

        } else {
            when {

                // Image covers the view on both axes: shift only enough to close edge gaps, e.g. a
                // right edge at 900 in a 1080-wide view gives deltaX 180.
                transformedBitmapRectNow.width() >= viewRect.width() && transformedBitmapRectNow.height() >= viewRect.height() -> {

                    val deltaX = when {
                        transformedBitmapRectNow.right < viewRect.right -> viewRect.right - transformedBitmapRectNow.right
                        transformedBitmapRectNow.left > viewRect.left -> viewRect.left - transformedBitmapRectNow.left
                        else -> 0
                    }

                    val deltaY = when {
                        transformedBitmapRectNow.bottom < viewRect.bottom -> viewRect.bottom - transformedBitmapRectNow.bottom
                        transformedBitmapRectNow.top > viewRect.top -> viewRect.top - transformedBitmapRectNow.top
                        else -> 0
                    }

                    fitMatrix.set(viewMatrix)
                    fitMatrix.postTranslate(deltaX.toFloat(), deltaY.toFloat())

                    viewMatrix.animateToMatrix(fitMatrix) {
                        invalidate()
                    }
                }

                // Larger than fit but narrower or shorter than the view on an axis: recenter on
                // the fitted image's center while keeping the zoom.
                transformedBitmapRectNow.area() > transformedBitmapRect.area() -> {
                    fitMatrix.set(viewMatrix)
                    fitMatrix.postTranslate(
                        (-transformedBitmapRectNow.centerX()) + transformedBitmapRect.centerX(),
                        (-transformedBitmapRectNow.centerY()) + transformedBitmapRect.centerY()
                    )

                    viewMatrix.animateToMatrix(fitMatrix) {
                        invalidate()
                    }
                }
            }
        }
    }

    override fun onGestureStart() {
        isDragging = true
        invalidate()
        onLongPress?.invoke()
    }

    private val mappedRect = RectF()
    private val fitMatrix = Matrix()

    /**
     * Stores the three bitmaps and refits; the alternate and overlay bitmaps are drawn with the
     * base bitmap's matrix, so they are placed as if they had its size.
     */
    fun setEditBitmapState(bitmapState: EditBitmapState) {
        baseBitmap = bitmapState.orgBitmap
        alternateBitmap = bitmapState.beforeBitmap
        bitmap = bitmapState.afterBitmap

        updateBitmapTransform()
    }

    private fun updateBitmapTransform() {
        // Nothing happens until a base bitmap is set; onSizeChanged and setEditBitmapState both
        // call this, so whichever runs last computes the fit.
        baseBitmap?.let { baseBitmap ->
            bitmapRect.set(
                0f, 0f,
                baseBitmap.width.toFloat(),
                baseBitmap.height.toFloat()
            )

            val viewRatio = viewRect.width() / viewRect.height()
            val bitmapRatio = bitmapRect.width() / bitmapRect.height()

            // Fit-center: e.g. a 2000×1000 bitmap in a 1000×1000 view has ratio 2 > 1, so
            // baseScale = 0.5 and translateY = (1000 − 500) / 2 = 250.
            baseScale = if (bitmapRatio > viewRatio) {
                viewRect.width() / bitmapRect.width()
            } else {
                viewRect.height() / bitmapRect.height()
            }

            val translateX = (viewRect.width() - bitmapRect.width() * baseScale) / 2f
            val translateY = (viewRect.height() - bitmapRect.height() * baseScale) / 2f

            bitmapMatrix.setScale(baseScale, baseScale)
            bitmapMatrix.postTranslate(translateX, translateY)

            // Fitted screen bounds, which onGestureEnd uses as the rest position.
            bitmapMatrix.mapRect(transformedBitmapRect, bitmapRect)

            // Compute inverse matrix
            val inverseBitmapMatrix = Matrix()
            bitmapMatrix.invert(inverseBitmapMatrix)

            // Update stroke widths
            selectedFacePaint.strokeWidth = inverseBitmapMatrix.mapRadius(selectedStrokeWidth)
            facePaint.strokeWidth = inverseBitmapMatrix.mapRadius(strokeWidth)

            // Update UI
            invalidate()
        }
    }

    fun setNewFaces(faces: List<EditFace>) {
        // Copies the given faces, keeping whatever isSelected state they carry, and leaves
        // viewMatrix unchanged.
        this.faces.clear()
        this.faces.addAll(faces)

        if (this.faces.size > 1) {
            this.faces.sortWith(FacesSetComparator())
        }

        invalidate()
    }

    val selectedFaceId: String
        get() = faces.first { editFace -> editFace.isSelected }.faceId


    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // viewRect is anchored at 0,0, so it is in view coordinates before viewMatrix is applied.
        viewRect.set(0f, 0f, w.toFloat(), h.toFloat())

        updateBitmapTransform()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return event?.let {
            // Both detectors get every event; the results are evaluated separately so that ||
            // cannot skip the gesture detector.
            val scaleResult = gestureListenerProvider.scaleDetector.onTouchEvent(event)
            val gestureResult = gestureListenerProvider.gestureDetector.onTouchEvent(event)
            scaleResult || gestureResult
        } ?: false
    }

    override fun onDraw(canvas: Canvas) {
        // viewMatrix goes on the canvas first, and bitmapMatrix is applied per draw call, matching
        // the tap mapping in onSingleTapUp.
        canvas.concat(viewMatrix)

        if (showAlternateBitmap) {
            alternateBitmap?.let { bitmap ->
                canvas.drawBitmap(bitmap, bitmapMatrix, bitmapPaint)
            }
        } else {
            baseBitmap?.let { bitmap ->
                canvas.drawBitmap(bitmap, bitmapMatrix, bitmapPaint)
            }
        }

        if (!isDragging) {
            bitmap?.let { bitmap ->
                canvas.drawBitmap(bitmap, bitmapMatrix, bitmapPaint)
            }
        }

        if (isFaceSelectionActive) {
            // Face rects are in bitmap pixels, so the fit matrix is added to the canvas; the
            // strokes were prescaled for this.
            canvas.concat(bitmapMatrix)

            faces.forEach { face ->
                canvas.drawRect(
                    face.face,
                    if (face.isSelected) selectedFacePaint else facePaint
                )
            }
        }
    }

    /**
     * Comparator for face selection, selected faces first
     */
    private class FaceSelectionComparator : Comparator<EditFace> {
        override fun compare(first: EditFace, second: EditFace): Int {
            // false sorts before true, so negating isSelected puts selected faces first.
            return (!first.isSelected).compareTo(!second.isSelected)
        }
    }

    /**
     * Comparator for face selection, selected faces first
     */
    private class FacesSetComparator : Comparator<EditFace> {
        override fun compare(first: EditFace, second: EditFace): Int {
            return (!first.isSelected).compareTo(!second.isSelected)
        }
    }

}
