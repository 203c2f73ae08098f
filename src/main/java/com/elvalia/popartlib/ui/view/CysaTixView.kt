/*
 * Renders a segmented photo as a grid of tinted copies, each cell drawn over its own background
 * colour, and lets the user pan and pinch-zoom the grid. setSegmentationMask stores the bitmaps
 * and fits them into the view through baseMatrix and contentRect. setCount then splits contentRect
 * into count×count cells, each with a rectangle and a positioning matrix, and alternates
 * horizontal mirroring from cell to cell. onDraw and getResult both walk those cells: backgrounds
 * first, then, inside an offscreen layer, the filtered image cut to the edited mask's shape.
 * Gesture callbacks change only transformMatrix, which onDraw applies and the exported bitmap does
 * not.
 */
package com.elvalia.popartlib.ui.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View

import com.elvalia.japperlib.data.Status
import com.elvalia.popartlib.R
import com.elvalia.popartlib.gesture.BackgroundGestureListenerProvider
import com.elvalia.popartlib.gesture.GestureProviderMap
import com.elvalia.popartlib.gesture.TouchFocusType
import com.elvalia.popartlib.hdr.HdrFilterResult
import com.elvalia.popartlib.zalvevex.FilterType
import com.elvalia.popartlib.zalvevex.FilterType.SATURATION_DUO
import com.elvalia.popartlib.zalvevex.FilterType.SATURATION_DUO_DOTTED
import com.elvalia.popartlib.zalvevex.FilterType.SATURATION_MULTIPLY
import com.elvalia.popartlib.zalvevex.FilterType.SATURATION_MULTIPLY_DOTTED
import com.elvalia.popartlib.zalvevex.FilterType.SATURATION_SCREEN
import com.elvalia.popartlib.zalvevex.FilterType.SATURATION_SCREEN_DOTTED
import com.elvalia.popartlib.zalvevex.FilterType.THRESHOLD_ADD
import com.elvalia.popartlib.zalvevex.FilterType.THRESHOLD_DUO
import com.elvalia.popartlib.zalvevex.FilterType.THRESHOLD_MULTIPLY
import com.elvalia.popartlib.model.FilterDataModel
import com.elvalia.popartlib.util.extensions.animateToMatrix
import com.elvalia.popartlib.util.extensions.area

import app.data.resource.Resource

import io.reactivex.Single

import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sqrt

import cysatix.CysaTixBitmapItem

/**
 * Receives scroll and scale callbacks as the listener handed to GestureProviderMap, and draws with
 * one shared set of Paint objects whose colour or filter is reset before each cell.
 */
class CysaTixView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), BackgroundGestureListenerProvider.Listener {

    /**
     * Source of both drawn bitmaps: hdrBitmap feeds the saturation and duo modes and maskBitmap
     * feeds the threshold modes; while it is null those draws are skipped and only backgrounds
     * appear.
     */
    private var hdrResult: HdrFilterResult.Success? = null
    /**
     * Alpha of this bitmap decides which part of each cell keeps the filtered image; the setter
     * redraws so edits show at once.
     */
    var editedMaskBitmap: Bitmap? = null
        set(value) {
            field = value
            invalidate()
        }
    var filterModel: FilterDataModel? = null
    /**
     * Only written here and reset to zero by setFilter; nothing in this class reads it.
     */
    var typeIndex = 0

    /**
     * Bounds of hdrBitmap in its own pixels, set by fitSourceToView; a zero width or height makes
     * getResult return null.
     */
    private val sourceRect = RectF()
    /**
     * Maps source pixels into the view with uniform scale and centring; setCount copies it as the
     * starting point of every cell matrix.
     */
    private val baseMatrix = Matrix()

    private val gestureManager: GestureProviderMap = GestureProviderMap(this)

    private val dottedPaint: Paint
    private val layerPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    // Fully desaturating color matrix
    private val saturationPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        colorFilter = ColorMatrixColorFilter(ColorMatrix().apply {
            // Clamping -100 into [-100, 100] leaves -100, so the branch below always runs with
            // full desaturation.
            val value = min(100f, max(-100f, -100f))
            if (value != 0f) {
                // Negative values scale linearly: -100 gives (-100)/100 + 1 = 0, meaning no colour
                // is kept; positive values are tripled first, so +100 would give 4.
                val saturation = (if (value > 0f) value * 3f else value) / 100f + 1f
                val inverse = 1f - saturation
                // With saturation 0 and inverse 1, every output channel becomes 0.3086·R +
                // 0.6094·G + 0.082·B; the three weights sum to 1.0, so white stays white and the
                // image turns grey.
                val red = 0.3086f * inverse
                val green = 0.6094f * inverse
                val blue = inverse * 0.082f
                postConcat(
                    ColorMatrix(
                        floatArrayOf(
                            red + saturation, green, blue, 0f, 0f,
                            red, green + saturation, blue, 0f, 0f,
                            red, green, blue + saturation, 0f, 0f,
                            0f, 0f, 0f, 1f, 0f,
                            0f, 0f, 0f, 0f, 1f
                        )
                    )
                )
            }
        })
    }
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val duoPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        // DST_IN keeps what is already on the layer only where the drawn mask has alpha, cutting
        // the cell down to the mask shape.
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
    }
    private val srcAtopPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        // SRC_ATOP is the compositing mode of the per-cell layers in getResult: when restored, a
        // layer shows only where the mask was already drawn.
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)
    }

    /**
     * SCREEN lightens: the overlay colour brightens the grey image without darkening any pixel.
     */
    private val screenPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SCREEN)
    }
    /**
     * MULTIPLY darkens: each pixel is scaled by the overlay colour.
     */
    private val multiplyPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.MULTIPLY)
    }

    private val addPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.ADD)
    }

    /**
     * Chosen at random from the filter's types in setFilter; selects the branch used by onDraw and
     * getResult.
     */
    var filterType = FilterType.SATURATION_SCREEN
    /**
     * Area the fitted image covers in view coordinates, before any pan or zoom; the cell grid, the
     * offscreen layer bounds and the snap-back logic all measure against it.
     */
    private val contentRect = RectF()
    private val viewRect: RectF = RectF()
    /**
     * Cells actually drawn; setCount refills it from gridItems, and its size, count squared, is
     * used to rebuild the same grid on resize.
     */
    private val layerItems = ArrayList<CysaTixBitmapItem>()
    private val gridItems = ArrayList<CysaTixBitmapItem>()
    /**
     * User pan and zoom, applied to the whole canvas in onDraw; identity means the fitted,
     * unzoomed layout.
     */
    private val transformMatrix = Matrix()
    /**
     * Reused buffer for the pinch focus point, mapped into content coordinates in onScale.
     */
    private val touchPoint = FloatArray(2)

    init {
        // A repeating tile drawn with DST_IN keeps the cell background only where the tile has
        // alpha, giving the dotted backgrounds.
        val tileBm = BitmapFactory.decodeResource(resources, R.drawable.tile4)
        val shader = BitmapShader(tileBm, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
        dottedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            setShader(shader)
            isFilterBitmap = true
            xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
        }
    }

    /**
     * Order matters: fitSourceToView must run before setCount, because setCount builds cells from
     * baseMatrix, sourceRect and contentRect; count 2 gives a 2×2 grid of four cells.
     */
    fun setSegmentationMask(hdrResult: HdrFilterResult.Success) {
        this.hdrResult = hdrResult

        fitSourceToView()
        editedMaskBitmap = hdrResult.segmentedBitmap
        setCount(2)
        invalidate()
    }

    private fun fitSourceToView() {
        // Does nothing until a result with an hdrBitmap is set; onSizeChanged calls it again so
        // the fit follows the view size.
        this.hdrResult?.hdrBitmap?.let {
            sourceRect.set(0f, 0f, it.width.toFloat(), it.height.toFloat())
            // Uniform fit: e.g. a 1000×500 bitmap in an 800×800 view gives scale min(0.8, 1.6) =
            // 0.8, a scaled size of 800×400, dx = 0 and dy = 200, so contentRect becomes (0, 200,
            // 800, 600).
            val scale = min(
                viewRect.width() / sourceRect.width(),
                viewRect.height() / sourceRect.height()
            )
            val dx = (viewRect.width() - sourceRect.width() * scale) / 2f
            val dy = (viewRect.height() - sourceRect.height() * scale) / 2f

            baseMatrix.setScale(scale, scale)
            baseMatrix.postTranslate(dx, dy)
            baseMatrix.mapRect(contentRect, sourceRect)

            invalidate()
        }
    }

    override fun onDraw(canvas: Canvas) {
        // Pan and zoom apply to everything below, so cell rects and matrices stay in unzoomed view
        // coordinates.
        canvas.concat(transformMatrix)

        // Without a filter model nothing is drawn at all, not even backgrounds.
        filterModel?.let { filter ->
            layerItems.forEachIndexed { i, cysaTixItem ->
                backgroundPaint.color =
                    filter.bgColors[i % filter.bgColors.size]

                canvas.drawRect(
                    cysaTixItem.rect,
                    backgroundPaint
                )
                // The dotted pass runs after the solid fill because DST_IN only trims what is
                // already there.
                if (filterType.hasDottedBg()) {
                    canvas.drawRect(cysaTixItem.rect, dottedPaint)
                }
            }

            // Offscreen layer bounded to contentRect, so each cell's DST_IN mask clears only layer
            // pixels and never the backgrounds drawn below; restoring it composites the cut-out
            // images over them.
            val counts = canvas.saveLayer(contentRect, layerPaint)
            canvas.clipRect(contentRect)
            layerItems.forEachIndexed { i, cysaTixItem ->
                when (filterType) {
                    // Dotted and plain variants share the same image drawing; they differ only in
                    // the background pass above.
                    SATURATION_SCREEN -> {
                        drawSaturationScreenType(canvas, filter, cysaTixItem, i)
                    }
                    SATURATION_SCREEN_DOTTED -> {
                        drawSaturationScreenType(canvas, filter, cysaTixItem, i)
                    }
                    SATURATION_MULTIPLY -> {
                        drawSaturationMultiplyType(canvas, filter, cysaTixItem, i)
                    }
                    SATURATION_MULTIPLY_DOTTED -> {
                        drawSaturationMultiplyType(canvas, filter, cysaTixItem, i)
                    }
                    SATURATION_DUO -> {
                        drawSaturationDuoType(canvas, filter, cysaTixItem, i)
                    }
                    SATURATION_DUO_DOTTED -> {
                        drawSaturationDuoType(canvas, filter, cysaTixItem, i)
                    }
                    THRESHOLD_ADD -> {
                        // Threshold modes draw hdrResult's maskBitmap, unfiltered, as the cell
                        // image instead of hdrBitmap.
                        hdrResult?.maskBitmap?.let {
                            canvas.drawBitmap(
                                it,
                                cysaTixItem.positionMatrix,
                                layerPaint
                            )
                        }
                        // ADD sums the overlay colour into the mask image, brightening every
                        // channel the colour contains.
                        addPaint.color = filter.overlayColors[i % filter.overlayColors.size]
                        canvas.drawRect(cysaTixItem.rect, addPaint)
                        editedMaskBitmap?.let {
                            // Final DST_IN step keeps the cell's result only where
                            // editedMaskBitmap has alpha.
                            canvas.drawBitmap(it, cysaTixItem.positionMatrix, maskPaint)
                        }
                    }
                    THRESHOLD_MULTIPLY -> {
                        hdrResult?.maskBitmap?.let {
                            canvas.drawBitmap(
                                it,
                                cysaTixItem.positionMatrix,
                                layerPaint
                            )
                        }
                        multiplyPaint.color = filter.overlayColors[i % filter.overlayColors.size]
                        canvas.drawRect(cysaTixItem.rect, multiplyPaint)
                        editedMaskBitmap?.let {
                            canvas.drawBitmap(it, cysaTixItem.positionMatrix, maskPaint)
                        }
                    }
                    THRESHOLD_DUO -> {
                        val colorMatrixColorFilters = filter.colorMatrixColorFilter
                        // Without colour filters in the model this mode draws nothing in the
                        // layer, leaving only backgrounds.
                        if (colorMatrixColorFilters != null) {
                            duoPaint.colorFilter =
                                colorMatrixColorFilters[i % colorMatrixColorFilters.size]

                            hdrResult?.maskBitmap?.let {
                                canvas.drawBitmap(
                                    it,
                                    cysaTixItem.positionMatrix,
                                    duoPaint
                                )
                            }

                            editedMaskBitmap?.let {
                                canvas.drawBitmap(it, cysaTixItem.positionMatrix, maskPaint)
                            }
                        }
                    }
                }
            }
            // Composites the layer onto the backgrounds and also undoes the clip.
            canvas.restoreToCount(counts)
        }
    }

    private fun drawSaturationDuoType(
        canvas: Canvas, filter: FilterDataModel, cysaTixItem: CysaTixBitmapItem, i: Int
    ) {
        // Returns early when the model has no colour filters, so the cell keeps only its
        // background.
        val colorMatrixColorFilters = filter.colorMatrixColorFilter ?: return

        // Filters cycle by cell index like the colours, so neighbouring cells can get different
        // duotone mappings.
        duoPaint.colorFilter = colorMatrixColorFilters[i % colorMatrixColorFilters.size]

        hdrResult?.hdrBitmap?.let {
            // Drawn with the cell's positionMatrix, so the bitmap lands scaled, offset and
            // possibly mirrored inside the cell's rect.
            canvas.drawBitmap(
                it, cysaTixItem.positionMatrix, duoPaint
            )
        }
        editedMaskBitmap?.let {
            canvas.drawBitmap(it, cysaTixItem.positionMatrix, maskPaint)
        }
    }

    private fun drawSaturationMultiplyType(
        canvas: Canvas, filter: FilterDataModel, cysaTixItem: CysaTixBitmapItem, i: Int
    ) {
        // The grey copy drawn first is the base that the MULTIPLY overlay below darkens.
        hdrResult?.hdrBitmap?.let {
            canvas.drawBitmap(
                it, cysaTixItem.positionMatrix, saturationPaint
            )
        }
        multiplyPaint.color = filter.overlayColors[i % filter.overlayColors.size]
        canvas.drawRect(cysaTixItem.rect, multiplyPaint)
        editedMaskBitmap?.let {
            canvas.drawBitmap(it, cysaTixItem.positionMatrix, maskPaint)
        }
    }

    private fun drawSaturationScreenType(
        canvas: Canvas, filter: FilterDataModel, cysaTixItem: CysaTixBitmapItem, i: Int
    ) {
        // The grey copy drawn first is the base that the SCREEN overlay below lightens.
        hdrResult?.hdrBitmap?.let {
            canvas.drawBitmap(
                it, cysaTixItem.positionMatrix, saturationPaint
            )
        }
        screenPaint.color = filter.overlayColors[i % filter.overlayColors.size]
        canvas.drawRect(cysaTixItem.rect, screenPaint)
        editedMaskBitmap?.let {
            canvas.drawBitmap(it, cysaTixItem.positionMatrix, maskPaint)
        }
    }

    override fun onScroll(distanceX: Float, distanceY: Float) {
        // Gesture scroll distances are previous minus current position, so negating them moves the
        // content with the finger.
        transformMatrix.postTranslate(-distanceX, -distanceY)
        invalidate()
    }

    override fun onScrollEnd() {
        // mappedRect is where the content sits now on screen; comparing it with contentRect and
        // viewRect decides how to snap back.
        transformMatrix.mapRect(mappedRect, contentRect)
        val identityMatrix = tempMatrix
        identityMatrix.reset()
        // At or below the fitted size, the content animates back to the identity transform,
        // recentring it and undoing any zoom-out.
        if (mappedRect.area() <= contentRect.area()) {
            //animate to center
            transformMatrix.animateToMatrix(identityMatrix) {
                invalidate()
            }
        } else {
            // When the zoomed content covers the whole view, it is nudged just enough to close
            // gaps at the edges: e.g. right at 700 in an 800-wide view gives dx = 100.
            if (mappedRect.width() >= viewRect.width() && mappedRect.height() >= viewRect.height()) {
                val dx = if (mappedRect.right < viewRect.right) {
                    viewRect.right - mappedRect.right
                } else if (mappedRect.left > viewRect.left) {
                    viewRect.left - mappedRect.left
                } else {
                    0f
                }
                val dy = if (mappedRect.bottom < viewRect.bottom) {
                    viewRect.bottom - mappedRect.bottom
                } else if (mappedRect.top > viewRect.top) {
                    viewRect.top - mappedRect.top
                } else {
                    0f
                }
                // Target starts from the current transform so only the edge correction is
                // animated, keeping the zoom.
                identityMatrix.set(transformMatrix)
                identityMatrix.postTranslate(dx, dy)
                transformMatrix.animateToMatrix(identityMatrix) {
                    invalidate()
                }
            } else if (mappedRect.area() > contentRect.area()) {
                // Content larger than the fitted size but not covering the view in both directions
                // is recentred on contentRect's centre at its current zoom.
                identityMatrix.set(transformMatrix)
                identityMatrix.postTranslate(
                    -mappedRect.centerX() + contentRect.centerX(),
                    -mappedRect.centerY() + contentRect.centerY()
                )
                transformMatrix.animateToMatrix(identityMatrix) {
                    invalidate()
                }
            }
        }
    }

    /**
     * Scratch objects reused on each gesture so no allocation happens during touch handling.
     */
    private val inverseMatrix: Matrix = Matrix()
    val mappedRect: RectF = RectF()
    val tempMatrix = Matrix()

    override fun onScale(detector: ScaleGestureDetector) {
        inverseMatrix.reset()
        // Mapping the focus through the inverse gives content coordinates, so the preScale below
        // pivots on the point under the fingers.
        transformMatrix.invert(inverseMatrix)
        touchPoint[0] = detector.focusX
        touchPoint[1] = detector.focusY
        inverseMatrix.mapPoints(touchPoint)
        // Each event's factor is limited to [MIN_ZOOM, MAX_ZOOM] before it is applied.
        var mScaleFactor = max(MIN_ZOOM, min(detector.scaleFactor, MAX_ZOOM))
        transformMatrix.preScale(
            mScaleFactor, mScaleFactor, touchPoint[0], touchPoint[1]
        )
        transformMatrix.getValues(matrixValues)
        // Total scale read from the matrix: the length of its first column, sqrt(scaleX² +
        // skewY²), which stays correct even if the matrix contains rotation.
        var curScale = sqrt(
            matrixValues[Matrix.MSCALE_X].pow(2) + matrixValues[Matrix.MSKEW_Y].pow(2)
        )

        when {
            // Overshoot is undone by one corrective scale about the same pivot: a total of 6 gives
            // 5/6, bringing it back to MAX_SCALE 5; a total of 0.4 gives 0.5/0.4 = 1.25, raising
            // it to MIN_SCALE.
            curScale < MIN_SCALE -> {
                mScaleFactor = MIN_SCALE / curScale
                transformMatrix.preScale(
                    mScaleFactor, mScaleFactor, touchPoint[0], touchPoint[1]
                )
            }
            curScale > MAX_SCALE -> {
                mScaleFactor = MAX_SCALE / curScale
                transformMatrix.preScale(
                    mScaleFactor, mScaleFactor, touchPoint[0], touchPoint[1]
                )
            }
        }
        invalidate()
    }

    override fun onTouchEvent(e: MotionEvent?): Boolean {
        if (e == null) return false

        fun returnForTouchFocus(touchFocusType: TouchFocusType): Boolean {
            // Throws when the map has no DEFAULT provider.
            val scaleGestureDetector = gestureManager.providers[touchFocusType]?.scaleDetector
                ?: throw IllegalStateException("touchFocusType type is not supported")

            // Both detectors receive every event; each is called before the result is combined, so
            // the gesture detector still sees events the scale detector handled.
            val scaleHandled = scaleGestureDetector.onTouchEvent(e)

            val gestureDetector = gestureManager.providers[touchFocusType]?.gestureDetector
                ?: throw IllegalStateException("touchFocusType type is not supported")

            val gestureHandled = gestureDetector.onTouchEvent(e)
            return scaleHandled || gestureHandled

        }

        return returnForTouchFocus(TouchFocusType.DEFAULT)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // viewRect always starts at the origin and spans the view's size, since the canvas is
        // drawn in view-local coordinates.
        viewRect.left = 0f
        viewRect.top = 0f
        viewRect.right = w.toFloat()
        viewRect.bottom = h.toFloat()

        fitSourceToView()
        // Rebuilds the cells for the new size with the same dimension: four cells give sqrt(4) =
        // 2; with no cells yet the count is 0 and the grid stays empty.
        setCount(sqrt(layerItems.size.toFloat()).toInt())
    }

    /**
     * Replaces all cells, so it must run after fitSourceToView has set baseMatrix and contentRect
     * for the current bitmap and size.
     */
    fun setCount(count: Int) {

        gridItems.clear()

        // Mirror sign shared across the whole grid and flipped after every cell: count 2 gives -1,
        // +1, -1, +1, so the left column is mirrored; count 3 gives a checkerboard.
        var dx = -1f
        for (i in 0 until count) {
            for (j in 0 until count) {
                val mat = Matrix(baseMatrix)
                val cysaTixItem = RectF()

                val scaleSize = 1f / count
                // Shrinks the fitted image to one cell, anchored at contentRect's top-left, then
                // shifts it to column j and row i: with contentRect 800 wide and count 2, column 1
                // moves 400 to the right.
                mat.postScale(scaleSize, scaleSize, contentRect.left, contentRect.top)
                val dX = (contentRect.width() / count) * j
                val dY = (contentRect.height() / count) * i
                mat.postTranslate(dX, dY)
                mat.mapRect(
                    cysaTixItem,
                    sourceRect
                )

                // Applied after mapRect, so the stored rect is unaffected; mirroring about the
                // cell's own centre keeps the image inside it.
                mat.postScale(dx, 1f, cysaTixItem.centerX(), cysaTixItem.centerY())
                dx *= -1

                // Each rect grows by one pixel right and bottom, so neighbouring cells overlap by
                // a pixel.
                cysaTixItem.right += 1f
                cysaTixItem.bottom += 1f
                gridItems.add(CysaTixBitmapItem(cysaTixItem, mat))
            }
        }
        layerItems.clear()
        layerItems.addAll(gridItems)

        invalidate()
    }

    /**
     * Renders the same grid at source resolution, without the user's pan or zoom; returns null
     * before any bitmap has been fitted.
     */
    private fun getResult(): Bitmap? {
        if (sourceRect.width() != 0f && sourceRect.height() != 0f) {
            // Ratio of source to on-screen content size, the inverse of the fit scale: content
            // 800×400 for a 1000×500 source gives 1.25.
            val factor = sourceRect.width() / contentRect.width()
            val scale = min(factor, sourceRect.height() / contentRect.height())
            val tempCanvas = Canvas()
            val resultBitmap = Bitmap.createBitmap(
                sourceRect.width().toInt(),
                sourceRect.height().toInt(),
                Bitmap.Config.ARGB_8888
            )
            tempCanvas.setBitmap(resultBitmap)
            val transformMatrix = Matrix()
            // Moves contentRect's top-left to the bitmap origin before scaling, so cell
            // coordinates computed for the view land at source pixels.
            transformMatrix.preTranslate(-contentRect.left , -contentRect.top )
            transformMatrix.postScale(scale, scale)
            tempCanvas.concat(transformMatrix)

            filterModel?.let { filter ->
                for ((i, cysaTixItem) in layerItems.withIndex()) {

                    backgroundPaint.color =
                        filter.bgColors[i % filter.bgColors.size]

                    tempCanvas.drawRect(
                        cysaTixItem.rect,
                        backgroundPaint
                    )
                    if (filterType.hasDottedBg()) {
                        tempCanvas.drawRect(cysaTixItem.rect, dottedPaint)
                    }
                }

                // This path uses the opposite order to onDraw: the edited mask is drawn first,
                // then each cell's image goes into a SRC_ATOP layer so it shows only over the
                // mask.
                val counts = tempCanvas.saveLayer(contentRect, layerPaint)
                for ((i, cysaTixItem) in layerItems.withIndex()) {
                    when (filterType) {
                        SATURATION_SCREEN -> {
                            drawSaturationScreenTypeOnResultCanvas(
                                tempCanvas,
                                filter,
                                cysaTixItem,
                                i
                            )
                        }
                        SATURATION_SCREEN_DOTTED -> {
                            drawSaturationScreenTypeOnResultCanvas(
                                tempCanvas,
                                filter,
                                cysaTixItem,
                                i
                            )
                        }
                        SATURATION_MULTIPLY -> {
                            drawSaturationMultiplyTypeOnResultCanvas(
                                tempCanvas,
                                filter,
                                cysaTixItem,
                                i
                            )
                        }
                        SATURATION_MULTIPLY_DOTTED -> {
                            drawSaturationMultiplyTypeOnResultCanvas(
                                tempCanvas,
                                filter,
                                cysaTixItem,
                                i
                            )
                        }
                        SATURATION_DUO -> {
                            drawSaturationDuoTypeOnResultCanvas(tempCanvas, filter, cysaTixItem, i)
                        }
                        SATURATION_DUO_DOTTED -> {
                            drawSaturationDuoTypeOnResultCanvas(tempCanvas, filter, cysaTixItem, i)
                        }
                        THRESHOLD_MULTIPLY -> {
                            editedMaskBitmap?.let {
                                tempCanvas.drawBitmap(
                                    it,
                                    cysaTixItem.positionMatrix,
                                    layerPaint
                                )
                            }

                            // Layer bounded to the cell; restore blends its contents SRC_ATOP over
                            // the mask drawn just before.
                            tempCanvas.saveLayer(cysaTixItem.rect, srcAtopPaint)
                            hdrResult?.maskBitmap?.let {
                                tempCanvas.drawBitmap(
                                    it,
                                    cysaTixItem.positionMatrix,
                                    layerPaint
                                )
                            }
                            multiplyPaint.color = filter.overlayColors[i % filter.overlayColors.size]
                            tempCanvas.drawRect(cysaTixItem.rect, multiplyPaint)
                            tempCanvas.restore()
                        }
                        THRESHOLD_ADD -> {
                            editedMaskBitmap?.let {
                                tempCanvas.drawBitmap(
                                    it,
                                    cysaTixItem.positionMatrix,
                                    layerPaint
                                )
                            }

                            tempCanvas.saveLayer(cysaTixItem.rect, srcAtopPaint)

                            hdrResult?.maskBitmap?.let {
                                tempCanvas.drawBitmap(
                                    it,
                                    cysaTixItem.positionMatrix,
                                    layerPaint
                                )
                            }
                            addPaint.color = filter.overlayColors[i % filter.overlayColors.size]
                            tempCanvas.drawRect(cysaTixItem.rect, addPaint)
                            tempCanvas.restore()

                        }
                        THRESHOLD_DUO -> {
                            val colorMatrixColorFilter = filter.colorMatrixColorFilter
                            if (colorMatrixColorFilter != null) {
                                editedMaskBitmap?.let {
                                    tempCanvas.drawBitmap(
                                        it,
                                        cysaTixItem.positionMatrix,
                                        layerPaint
                                    )
                                }

                                // As in onDraw, no colour filters means this cell gets nothing
                                // over its background.
                                tempCanvas.saveLayer(cysaTixItem.rect, srcAtopPaint)
                                duoPaint.colorFilter =
                                    colorMatrixColorFilter[i % colorMatrixColorFilter.size]

                                hdrResult?.maskBitmap?.let {
                                    tempCanvas.drawBitmap(
                                        it,
                                        cysaTixItem.positionMatrix,
                                        duoPaint
                                    )
                                }

                                tempCanvas.restore()
                            }

                        }
                    }
                }
                // Single restore back to the outer layer's save count.
                tempCanvas.restoreToCount(counts)
            }

            return resultBitmap
        }
        return null
    }

    fun getResultBitmapObservable(): Single<Resource<Bitmap>> {
        // Rendering runs when subscribed, on whatever thread the subscriber chooses; failure is
        // delivered as an ERROR Resource through onSuccess, so the Single itself never errors
        // here.
        return Single.create<Resource<Bitmap>> { emitter ->
            val bitmap = getResult()
            bitmap?.let {
                emitter.onSuccess(
                    Resource(Status.SUCCESS, bitmap, null)
                )
            } ?: run {
                emitter.onSuccess(
                    Resource(Status.ERROR, null, IllegalStateException("Can not get result bitmap"))
                )
            }
        }
    }

    private fun drawSaturationDuoTypeOnResultCanvas(
        tempCanvas: Canvas, filter: FilterDataModel, cysaTixItem: CysaTixBitmapItem, i: Int
    ) {
        // Without colour filters the edited mask is not drawn either, leaving the cell as
        // background only.
        val colorMatrixColorFilter = filter.colorMatrixColorFilter ?: return

        // The mask drawn here is the shape the SRC_ATOP layer below is clipped to when it is
        // restored.
        editedMaskBitmap?.let {
            tempCanvas.drawBitmap(it, cysaTixItem.positionMatrix, layerPaint)
        }

        tempCanvas.saveLayer(cysaTixItem.rect, srcAtopPaint)
        duoPaint.colorFilter = colorMatrixColorFilter[i % colorMatrixColorFilter.size]

        hdrResult?.hdrBitmap?.let {
            tempCanvas.drawBitmap(
                it,
                cysaTixItem.positionMatrix,
                duoPaint
            )
        }
        tempCanvas.restore()
    }

    private fun drawSaturationMultiplyTypeOnResultCanvas(
        tempCanvas: Canvas, filter: FilterDataModel, cysaTixItem: CysaTixBitmapItem, i: Int
    ) {
        editedMaskBitmap?.let {
            tempCanvas.drawBitmap(
                it,
                cysaTixItem.positionMatrix,
                layerPaint
            )
        }

        // Inside this layer the grey image and MULTIPLY overlay combine first; the result then
        // appears only where the mask was drawn.
        tempCanvas.saveLayer(cysaTixItem.rect, srcAtopPaint)

        hdrResult?.hdrBitmap?.let {
            tempCanvas.drawBitmap(
                it,
                cysaTixItem.positionMatrix,
                saturationPaint
            )
        }
        multiplyPaint.color = filter.overlayColors[i % filter.overlayColors.size]
        tempCanvas.drawRect(cysaTixItem.rect, multiplyPaint)
        tempCanvas.restore()
    }

    private fun drawSaturationScreenTypeOnResultCanvas(
        tempCanvas: Canvas, filter: FilterDataModel, cysaTixItem: CysaTixBitmapItem, i: Int
    ) {
        editedMaskBitmap?.let {
            tempCanvas.drawBitmap(
                it,
                cysaTixItem.positionMatrix,
                layerPaint
            )
        }

        // Inside this layer the grey image and SCREEN overlay combine first; the result then
        // appears only where the mask was drawn.
        tempCanvas.saveLayer(cysaTixItem.rect, srcAtopPaint)

        hdrResult?.hdrBitmap?.let {
            tempCanvas.drawBitmap(
                it,
                cysaTixItem.positionMatrix,
                saturationPaint
            )
        }
        screenPaint.color = filter.overlayColors[i % filter.overlayColors.size]
        tempCanvas.drawRect(cysaTixItem.rect, screenPaint)
        tempCanvas.restore()
    }

    fun setFilter(filter: FilterDataModel) {
        filterModel = filter
        typeIndex = 0

        // An empty type list keeps the previous filterType.
        filter.types.randomOrNull()?.let {
            filterType = it
        }

        invalidate()
    }

    companion object {
        /**
         * Limits on the total zoom kept in transformMatrix.
         */
        private const val MIN_SCALE = 0.5f
        private const val MAX_SCALE = 5f

        /**
         * Limits on a single scale event's factor, applied before the total is checked.
         */
        private const val MIN_ZOOM = 0.1f
        private const val MAX_ZOOM = 5f
    }

    /**
     * Buffer for transformMatrix values read in onScale.
     */
    private val matrixValues = FloatArray(9)


}
