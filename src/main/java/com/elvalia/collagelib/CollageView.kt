/*
 * Builds one CollageLayout for every LayoutBase template that fits the photo count, and shows one
 * of them at a time. Every cell is built on the shared bitmapList entry with the same index, so a
 * swap or crop must update bitmapList and the matching cell in every layout together. The chosen
 * cell index (shapeIndex) is copied into each layout's selectedIndex, so it stays chosen when the
 * layout changes. onDraw first paints the background, then draws the current layout's cells under
 * a zoom around the centre followed by an offset. cellAt reverses that same transform when touch
 * events pick a cell, and the host is told of selections, swaps and touches through the callback
 * setters.
 */
package com.elvalia.collagelib

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.NinePatchDrawable
import android.view.MotionEvent
import android.view.View
import com.elvalia.imagefilterlib.PresetFilterConfig
import com.elvalia.imagenativelib.ImageNative
import app.icons.ScrapbookParams
import shapes.LayoutBase
import kotlin.math.abs
import kotlin.math.max

/**
 * The collage canvas: the photos of bitmapList laid out by every template of LayoutBase for their
 * number (collageLayouts, one shown: currentCollageIndex) over a background (backgroundMode 0: a
 * colour, gradient or tiled pattern in paint; 1: the first photo blurred; 2: blurred with inset
 * frames). A tap selects a cell (shapeIndex), in swap mode a second tap swaps two photos, a drag
 * moves the selected photo in its cell.
 */
@SuppressLint("ViewConstructor")
class CollageView(
    context: Context,
    val viewWidth: Int,
    val viewHeight: Int,
    val marginX: Int,
    val marginY: Int,
    val bitmapList: MutableList<Bitmap?>,
    shadowDrawable: NinePatchDrawable?,
    scrapRemoveBitmap: Bitmap?,
    scrapScaleBitmap: Bitmap?,
    usePattern: Boolean,
    patternBitmap: Bitmap?,
    val filterConfigs: MutableList<PresetFilterConfig>
) : View(context) {

    companion object {
        /** The smallest y of all the cells' polygons. */
        @JvmStatic
        fun minShapeY(cells: Array<CollageCell?>): Float =
            cells.filterNotNull().flatMap { it.shape.toList() }.minOfOrNull { it.y } ?: 0f
    }

    val cellWidth: Int = viewWidth
    /**
     * ratioX and ratioY multiply viewWidth to give the drawn width and height, so both equal to 1
     * give a viewWidth square; with viewWidth 800 and ratioY 1.25 the view is 800 x 1000.
     */
    var ratioX = 1f
    var ratioY = 1f
    val viewRatioX: Float
        get() = ratioX

    /**
     * One entry per LayoutBase template, in the order of its layers; currentCollageIndex picks the
     * one that is drawn and touched.
     */
    val collageLayouts = ArrayList<CollageLayout>()
    /**
     * Runs parallel to collageLayouts: entry k is minShapeY of layout k, the smallest polygon y,
     * or 0 for a layout with no cells.
     */
    val shapeWidths = ArrayList<Float>()
    var currentCollageIndex = 0
    /**
     * -1 means no cell is chosen; only selectShape and resetShapeIndex change it.
     */
    var shapeIndex = -1
        private set

    /**
     * Starts white, so background mode 0 fills white until a colour, gradient or pattern is set; a
     * shader on this paint is drawn instead of its colour, so setBackgroundColorMode clears the
     * shader first.
     */
    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    val patternPaint: Paint
        get() = paint

    var backgroundMode = 0
    var blurBitmap: Bitmap? = null
    val rectCount = 3
    /**
     * onDraw refills these three rectangles on every frame in mode 2, before
     * CollageViewSaveBitmapDivider reads them by index.
     */
    val dividerRects = Array(rectCount) { RectF() }

    /**
     * onDraw zooms by scale around the centre and then shifts by -offset, and cellAt reverses both
     * steps, so these values always apply to drawing and hit testing together.
     */
    var scale = 1f
    var offsetX = 0f
    var offsetY = 0f
    var isDrawingEnabled = true
    /** Space between the cells shown or not; the cells' paths follow at once. */
    var showBorder = true
        set(value) {
            // The cell paths are rebuilt even when the value is unchanged, but nothing is
            // invalidated here, so the new spacing only shows at the next redraw.
            field = value
            recalculateLayout()
        }
    var isSwapMode = false
        private set

    /** Space between the cells, in view pixels. */
    var cellSpace = 0f
        private set

    val ninePatchDrawable: NinePatchDrawable? = shadowDrawable
    val overlayBitmapA: Bitmap? = scrapRemoveBitmap
    val overlayBitmapB: Bitmap? = scrapScaleBitmap

    val gridLines = ArrayList<RectF>()

    /**
     * Host callbacks, each set through its setter below and called with ?., so a callback that was
     * never set is skipped.
     */
    var checkDecorateViewPositionsListener: (() -> Unit)? = null
        private set
    var parameterListSwapListener: ((Int, Int) -> Unit)? = null
        private set
    var footerVisibilityListener: ((Int) -> Unit)? = null
        private set
    var createDeleteDialogListener: (() -> Unit)? = null
        private set
    var seekbarSizeMaxListener: (() -> Unit)? = null
        private set
    var adapterSizeChangeListener: ((Int) -> Unit)? = null
        private set
    var visibilityForSingleImageChangeListener: (() -> Unit)? = null
        private set
    var openFilterFragment: (() -> Unit)? = null
        private set

    private var downX = 0f
    private var downY = 0f
    private var lastX = 0f
    private var lastY = 0f
    private var touchedIndex = -1
    private var moved = false

    /**
     * This block runs after the property initialisers above, so offsetX and offsetY are still 0
     * when they are passed to the cells, and collageLayouts starts out empty.
     */
    init {
        val isPatternMode = CollageFragment.isPatternMode
        val count = bitmapList.size
        // The templates are built for a viewWidth square, whatever ratioY is later set to.
        val layoutBase = LayoutBase.CreateCollage(isPatternMode, count, viewWidth, viewWidth)
        for (template in layoutBase.layers) {
            val cells = arrayOfNulls<CollageCell>(template.shapes.size)
            // Cell i takes bitmapList[i], so no template may have more shapes than there are
            // photos.
            for (i in template.shapes.indices) {
                cells[i] = CollageCell(
                    template.shapes[i], bitmapList[i], offsetX, offsetY, isPatternMode, i,
                    overlayBitmapA, overlayBitmapB, viewWidth, i, template.layoutType, viewWidth, viewWidth
                )
                // In pattern mode each cell also gets the shadow nine-patch.
                if (isPatternMode) cells[i]!!.applyNinePatch(ninePatchDrawable)
            }
            collageLayouts.add(CollageLayout(cells).apply {
                frameType = template.frameType
                defaultIndex = template.defaultIndex
            })
            shapeWidths.add(minShapeY(cells))
        }
        // The pattern is set only after the layouts exist, and it switches the background to mode
        // 0.
        if (usePattern && patternBitmap != null) {
            setPatternBitmap(patternBitmap)
        }
        // This comes after the pattern step, so the blurred mode-2 background replaces any pattern
        // that was just set.
        if (CollageFragment.isBlur) {
            setBlurBackground(2)
        }
    }

    fun setCheckDecorateViewPositionsListener(listener: () -> Unit) { checkDecorateViewPositionsListener = listener }
    fun setParameterListSwapListener(listener: (Int, Int) -> Unit) { parameterListSwapListener = listener }
    fun setFooterVisibilityListener(listener: (Int) -> Unit) { footerVisibilityListener = listener }
    fun setCreateDeleteDialogListener(listener: () -> Unit) { createDeleteDialogListener = listener }
    fun setSeekbarSizeMaxListener(listener: () -> Unit) { seekbarSizeMaxListener = listener }
    fun setAdapterSizeChangeListener(listener: (Int) -> Unit) { adapterSizeChangeListener = listener }
    fun setVisibilityForSingleImageChangeListener(listener: () -> Unit) { visibilityForSingleImageChangeListener = listener }
    fun setOpenFilterFragment(listener: () -> Unit) { openFilterFragment = listener }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The measure specs are ignored; the size comes only from the ratios, with both sides
        // based on viewWidth.
        setMeasuredDimension((ratioX * viewWidth).toInt(), (ratioY * viewWidth).toInt())
    }

    /** Shows template position of the layouts for this number of photos. */
    fun selectCollageLayout(position: Int) {
        // A position outside the list is ignored and the current layout stays.
        if (position < 0 || position >= collageLayouts.size) return
        currentCollageIndex = position
        recalculateLayout()
        invalidate()
    }

    fun resetShapeIndex() {
        shapeIndex = -1
        collageLayouts.forEach { it.selectedIndex = -1 }
        // Nothing is invalidated here; the callers that need the cleared highlight drawn call
        // invalidate themselves.
        footerVisibilityListener?.invoke(View.INVISIBLE)
    }

    fun selectShape(index: Int) {
        shapeIndex = index
        collageLayouts.forEach { it.selectedIndex = index }
        footerVisibilityListener?.invoke(View.VISIBLE)
        invalidate()
    }

    fun setSwapMode(swapMode: Boolean) {
        isSwapMode = swapMode
    }

    /** Swaps the photos of cells first and second in every layout (and in bitmapList). */
    fun swapCells(first: Int, second: Int) {
        // Equal or out-of-range indices change nothing and call no listener.
        if (first == second || first !in bitmapList.indices || second !in bitmapList.indices) return
        val kept = bitmapList[first]
        bitmapList[first] = bitmapList[second]
        bitmapList[second] = kept
        // layout.cells is indexed by photo number here, so each layout needs a cell at both
        // indices.
        collageLayouts.forEach { layout ->
            val a = layout.cells[first]
            val b = layout.cells[second]
            // The first cell's bitmap is kept before it is overwritten, so the second cell can
            // receive it.
            val bitmapA = a.bitmap
            a.setBitmap(b.bitmap, true)
            b.setBitmap(bitmapA, true)
        }
        // The host reorders its own per-photo data, then the selection is cleared, because the
        // chosen index now holds the other photo.
        parameterListSwapListener?.invoke(first, second)
        resetShapeIndex()
        invalidate()
    }

    /**
     * Turns the selected photo by [turns] (the crop screen's rotations and flips) and crops it to
     * (left, top, right, bottom) of the turned bitmap: the unfiltered one in bitmapList and the one
     * its cells show (a filter's result has the photo's size).
     */
    fun setCropBitmap(turns: Matrix, left: Int, top: Int, right: Int, bottom: Int) {
        val index = shapeIndex
        // With no chosen cell, or a chosen cell that has no photo, nothing changes.
        if (index < 0 || index >= bitmapList.size) return
        val unturned = bitmapList[index] ?: return
        // The whole bitmap is transformed by the matrix, so a quarter turn swaps width and height
        // and the crop box is read in turned coordinates.
        val turn = { bitmap: Bitmap -> Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, turns, true) }
        val source = turn(unturned)
        // The box is clamped to the turned bitmap: with a 400x300 source, left -10 becomes 0 and
        // right 500 gives width 400, while left 450 becomes 399 with width 1.
        val l = left.coerceIn(0, source.width - 1)
        val t = top.coerceIn(0, source.height - 1)
        val crop = { bitmap: Bitmap -> Bitmap.createBitmap(bitmap, l, t, (right - l).coerceIn(1, source.width - l), (bottom - t).coerceIn(1, source.height - t)) }
        val cropped = crop(source)
        bitmapList[index] = cropped
        // If layout 0's cell shows the very bitmapList object, no filter is applied and the
        // cropped photo is reused; otherwise the filtered bitmap gets the same turn and crop.
        val shown = collageLayouts[0].cells[index].bitmap.let { if (it === unturned) cropped else crop(turn(it)) }
        collageLayouts.forEach { it.cells[index].setBitmap(shown, true) }
        invalidate()
    }

    /** Space between the cells (type 0), in percent of a hundredth of the width. */
    fun setCollageSize(type: Int, value: Int, redraw: Boolean) {
        if (type == 0) {
            // value is in thousandths of the width: with viewWidth 1000 and value 20, cellSpace is
            // 20 px. Any type other than 0 only redraws.
            cellSpace = viewWidth * value / 1000f
            recalculateLayout()
        }
        if (redraw) invalidate()
    }

    fun applyScaleToCollage(scale: Float, type: Int, redraw: Boolean) {
        // A zero or negative scale falls back to 1.
        this.scale = if (scale <= 0f) 1f else scale
        if (redraw) invalidate()
    }

    /** Recomputes the cells' paths for the space between them, keeping the photos fitted. */
    fun recalculateLayout() {
        // Each cell is inset by half the space, so two neighbouring cells leave the full space
        // between them (20 px gives 10 px each). When the border is hidden, the cells touch.
        val inset = if (showBorder) cellSpace / 2f else 0f
        collageLayouts.forEach { layout ->
            layout.cells.forEach {
                it.inset = inset
                it.updatePath()
                it.fitBitmap()
            }
        }
    }

    /** The lines between the cells of the current layout, for a width x height collage. */
    fun buildGridLines(width: Int, height: Int) {
        // The list is cleared first, so repeated calls do not pile up lines.
        gridLines.clear()
        if (collageLayouts.isEmpty()) return
        collageLayouts[currentCollageIndex].cells.forEach { cell ->
            val b = RectF(cell.bounds)
            // Each line is a zero-width or zero-height rect on a cell edge; edges lying on the
            // collage's right or bottom edge get none.
            if (b.right < width) gridLines.add(RectF(b.right, b.top, b.right, b.bottom))
            if (b.bottom < height) gridLines.add(RectF(b.left, b.bottom, b.right, b.bottom))
        }
    }

    fun setPatternBitmap(bitmap: Bitmap) {
        // REPEAT tiles the pattern from the view's origin over the whole fill.
        paint.shader = BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
        backgroundMode = 0
        invalidate()
    }

    fun setBackgroundColorMode(color: Int) {
        paint.shader = null
        paint.color = color
        backgroundMode = 0
        invalidate()
    }

    fun setGradient(orientation: GradientDrawable.Orientation, startColor: Int, endColor: Int) {
        // The end points come from the size at call time; later ratio changes do not move them.
        // The else branch runs from top to bottom.
        val w = ratioX * viewWidth
        val h = ratioY * viewWidth
        val (x0, y0, x1, y1) = when (orientation) {
            GradientDrawable.Orientation.LEFT_RIGHT -> floatArrayOf(0f, 0f, w, 0f)
            GradientDrawable.Orientation.TL_BR -> floatArrayOf(0f, 0f, w, h)
            GradientDrawable.Orientation.TR_BL -> floatArrayOf(w, 0f, 0f, h)
            GradientDrawable.Orientation.RIGHT_LEFT -> floatArrayOf(w, 0f, 0f, 0f)
            GradientDrawable.Orientation.BOTTOM_TOP -> floatArrayOf(0f, h, 0f, 0f)
            GradientDrawable.Orientation.BR_TL -> floatArrayOf(w, h, 0f, 0f)
            GradientDrawable.Orientation.BL_TR -> floatArrayOf(0f, h, w, 0f)
            else -> floatArrayOf(0f, 0f, 0f, h)
        }.let { listOf(it[0], it[1], it[2], it[3]) }
        // CLAMP extends the end colours past the end points.
        paint.shader = LinearGradient(x0, y0, x1, y1, startColor, endColor, Shader.TileMode.CLAMP)
        backgroundMode = 0
        invalidate()
    }

    /** Blurred first photo as the background (mode 1, or 2 with inset frames). */
    fun setBlurBackground(mode: Int) {
        // The first non-null photo that is not recycled is used; with none, the background and its
        // mode stay as they are.
        val source = bitmapList.firstOrNull { it != null && !it.isRecycled } ?: return
        // The photo is shrunk to a quarter on each side, at least 1 px (1200x800 becomes 300x200).
        // It is copied to a mutable ARGB_8888 bitmap because the blur's result is read back from
        // that same bitmap.
        val small = Bitmap.createScaledBitmap(source, max(1, source.width / 4), max(1, source.height / 4), true)
            .copy(Bitmap.Config.ARGB_8888, true)
        ImageNative.blur(small, 8)
        blurBitmap = small
        backgroundMode = mode
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // Same size as onMeasure, so the fill covers the whole view.
        val w = ratioX * viewWidth
        val h = ratioY * viewWidth
        if (backgroundMode == 0) {
            canvas.drawRect(0f, 0f, w, h, paint)
        } else {
            val full = RectF(0f, 0f, w, h)
            // If blurBitmap is null, the blurred modes draw no background.
            blurBitmap?.let { CollageViewSaveBitmapRect(canvas, this, full).invoke(it) }
            if (backgroundMode == 2) {
                // Each frame is inset by a further step: with w 800 the step is 800/4/4 = 50, so
                // the frames start 50, 100 and 150 px in, each drawn over the one before.
                val stepX = (w / 4f) / (rectCount + 1)
                val stepY = (h / 4f) / (rectCount + 1)
                for (i in 0 until rectCount) {
                    dividerRects[i].set(stepX * (i + 1), stepY * (i + 1), w - stepX * (i + 1), h - stepY * (i + 1))
                    blurBitmap?.let { CollageViewSaveBitmapDivider(canvas, this, i).invoke(it) }
                }
            }
        }
        // With no layouts, only the background is drawn.
        if (collageLayouts.isEmpty()) return
        canvas.save()
        canvas.scale(scale, scale, w / 2f, h / 2f)
        canvas.translate(-offsetX, -offsetY)
        val layout = collageLayouts[currentCollageIndex]
        layout.cells.forEachIndexed { k, cell ->
            if (CollageFragment.isScrapBook) {
                cell.drawIcon(canvas, k == shapeIndex, true, ScrapbookParams.iconColor, ScrapbookParams.iconSize.toInt(), isDrawingEnabled)
            } else {
                cell.drawCell(canvas, w.toInt(), h.toInt(), 0, k == shapeIndex, false, layout.cells.size == 1)
            }
        }
        canvas.restore()
    }

    private fun cellAt(x: Float, y: Float): Int {
        if (collageLayouts.isEmpty()) return -1
        val cells = collageLayouts[currentCollageIndex].cells
        // Reverses the zoom around the centre and adds the offset: with scale 2, width 800 and
        // offsetX 0, x 600 maps to (600-400)/2+400 = 500.
        val cx = (x - ratioX * viewWidth / 2f) / scale + ratioX * viewWidth / 2f + offsetX
        val cy = (y - ratioY * viewWidth / 2f) / scale + ratioY * viewWidth / 2f + offsetY
        // Searched from the last cell down, so the cell drawn on top wins where cells overlap.
        for (i in cells.indices.reversed()) {
            if (cells[i].contains(cx, cy)) return i
        }
        return -1
    }

    /**
     * Always returns true, so the view gets the rest of each gesture after its down event.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x; downY = event.y; lastX = event.x; lastY = event.y
                touchedIndex = cellAt(event.x, event.y)
                moved = false
            }
            MotionEvent.ACTION_MOVE -> {
                // Once the finger goes more than 8 px from the down point on either axis, the
                // gesture counts as a drag until the next down event.
                if (abs(event.x - downX) > 8 || abs(event.y - downY) > 8) moved = true
                if (moved && !isSwapMode && touchedIndex >= 0 && touchedIndex == shapeIndex) {
                    // Only the chosen cell that was under the down event moves, and not in swap
                    // mode; dividing by scale keeps the photo under the finger, so 10 px at scale
                    // 2 moves it 5.
                    collageLayouts[currentCollageIndex].cells[touchedIndex].matrix.postTranslate((event.x - lastX) / scale, (event.y - lastY) / scale)
                    invalidate()
                }
                // Updated on every move, even when nothing is dragged, so a drag that starts later
                // does not jump.
                lastX = event.x; lastY = event.y
            }
            MotionEvent.ACTION_UP -> {
                if (!moved) {
                    val index = cellAt(event.x, event.y)
                    when {
                        // A swap needs a chosen cell and a tap on a different cell; tapping the
                        // chosen cell again in swap mode just selects it.
                        isSwapMode && shapeIndex >= 0 && index >= 0 && index != shapeIndex -> swapCells(shapeIndex, index)
                        index >= 0 -> selectShape(index)
                        else -> {
                            // A tap outside every cell clears the selection.
                            resetShapeIndex()
                            invalidate()
                        }
                    }
                }
                // Runs after every up event, taps and drags alike.
                checkDecorateViewPositionsListener?.invoke()
            }
        }
        return true
    }
}
