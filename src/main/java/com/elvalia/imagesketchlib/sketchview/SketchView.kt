/*
 * Shows an image scaled to fit the view, renders a sketch SVG over it on a background scheduler,
 * and composites that rendering in offset, mirrored, doubled or two-tinted modes, with an erase
 * mask the user draws by touch. applyState turns a SketchViewState into colors, matrices, a
 * saturation filter and alpha, then either redraws or pushes the state into a debounced subject
 * for a fresh SVG render. Rendering runs from renderCanvas into renderBitmap, is copied, and is
 * posted onto svgCanvas/svgBitmap, which onDraw reads. Touch strokes are mapped back through
 * inverted matrices into an image-sized alpha mask that onDraw applies with DST_OUT.
 * setImageBitmap and onSizeChanged call fitImage before ensureMaskBitmap and then replay the last
 * state, because the later steps need viewRect, the view size and the image.
 */
package com.elvalia.imagesketchlib.sketchview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.caverock.androidsvg.RenderOptions
import com.elvalia.japperlib.data.Status
import com.elvalia.imagesketchlib.R
import com.elvalia.imagesketchlib.SketchMode
import com.elvalia.imagesketchlib.colorview.SketchColorType
import com.elvalia.imagesketchlib.sketchdownloader.SketchResult
import extensions.sequientialMap
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import app.data.resource.Resource
import app.schedulers.SchedulerHolder

class SketchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    companion object {

        // marks a color that is not set
        private const val DEFAULT_COLOR = -99999
    }

    //state subject

    private val stateSubject = PublishSubject.create<SketchViewState>()

    //configuration

    private val eraseStrokeSize = resources.getDimensionPixelSize(
        R.dimen.eraseStrokeSize
    ).toFloat()

    /**
     * Target of renderCanvas, written on the computation scheduler; it has the image's pixel size,
     * so SVG coordinates are image pixels that imageMatrix maps into the view.
     */
    private var renderBitmap: Bitmap? = null

    //single background bitmap

    private var backgroundBitmap: Bitmap? = null
    /**
     * True only in SKETCH_SINGLE_BG; onDraw then draws backgroundBitmap in place of the image or
     * background color.
     */
    private var singleBackground = false
    /**
     * Set from the measured size in onSizeChanged and zero before layout, which ensureMaskBitmap
     * checks for.
     */
    private var viewWidth = 0f
    private var viewHeight = 0f

    private var doubleMode = false
    /**
     * Letterbox margins from fitImage; getResult translates by their negatives so the image's
     * top-left lands at the result's origin.
     */
    private var offsetX = 0f
    private var offsetY = 0f

    private val invertMatrix = Matrix()
    /**
     * DST_OUT removes destination pixels wherever the mask is opaque, so inside a saved layer it
     * cuts holes only in the SVG layer.
     */
    private val erasePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.xfermode =
            PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
    }

    /**
     * Draws strokes into the mask. Its width is also transformed by invertMatrix, so once onDraw
     * maps the mask forward again the erased line appears about eraseStrokeSize pixels wide on
     * screen.
     */
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        isDither = true
        strokeWidth = eraseStrokeSize
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
    }

    /**
     * Live preview of the stroke in progress, drawn in view coordinates at alpha 180 of 255.
     */
    private val pathPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        isDither = true
        strokeWidth = eraseStrokeSize
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
        alpha = 180
    }

    /**
     * Set on strokePaint for the PAINT brush, so a stroke clears mask pixels and brings the SVG
     * back.
     */
    val clearXfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    /**
     * Holds the current stroke in view coordinates; reset after each ACTION_UP.
     */
    private val drawPath = Path()

    /**
     * Gates onTouchEvent; while false, touches go to the default View handling.
     */
    var drawingEnabled = false
    /**
     * Chooses which extra matrices a finished stroke is written through; it is set separately from
     * the state's selectedSketchMode.
     */
    var sketchMode = SketchMode.SKETCH_NONE
    var brushType = BrushType.CLEAR

    //image bitmap

    private var imageBitmap: Bitmap? = null

    //image rectangles

    private val imageRect = RectF()
    /**
     * Image bounds in view coordinates, set by fitImage; used for clipping, layer bounds, the
     * result size and the touch hit test.
     */
    private val viewRect = RectF()

    // paints and matrices

    private val colorMatrix = ColorMatrix()
    /**
     * Carries the saturation filter and is used only when drawing the image itself.
     */
    private val colorFilterPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val imageMatrix = Matrix()

    //svg bitmap

    private var svgBitmap: Bitmap? = null
    private val svgPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * imageMatrix combined with offsetMatrix, or with mirrorMatrix in SKETCH_FLIP.
     */
    private val svgMatrix = Matrix()

    /**
     * setConcat(a, b) applies b first, so here the glitch shift is applied in bitmap pixels before
     * imageMatrix scales it into the view.
     */
    private val glitchMatrix = Matrix()
    private val doubleMatrix = Matrix()
    /**
     * Bound to renderBitmap in applyState and drawn on from the computation scheduler.
     */
    private val renderCanvas = Canvas()
    private val offsetMatrix = Matrix()
    private val strokeOffsetMatrix = Matrix()
    private val mirrorMatrix = Matrix()
    private val reverseOffsetMatrix = Matrix()
    private val backgroundMatrix = Matrix()
    /**
     * Layer paint; its alpha takes effect when the first glitch layer is restored.
     */
    private val glitchPaintA = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * ADD sums the second tinted layer into the first, so overlapping parts of the two copies
     * brighten.
     */
    private val glitchPaintB = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.ADD)
    }
    /**
     * Both are set only in SKETCH_GLITCH; onDraw takes the two-tint path only when neither is
     * DEFAULT_COLOR.
     */
    private var primaryColor = DEFAULT_COLOR
    private var secondaryColor = DEFAULT_COLOR
    private var backgroundColor = DEFAULT_COLOR

    /**
     * debounce(150 ms) means only the last state of a quick burst is rendered. The error handler
     * is empty, so an error ends the subscription without a message.
     */
    val subscription = stateSubject
        .debounce(150, TimeUnit.MILLISECONDS)
        .subscribeOn(SchedulerHolder.computationScheduler)
        .observeOn(SchedulerHolder.computationScheduler)
        .subscribe(
            {
                // Clears first, so an early return from renderSVG leaves a transparent bitmap and
                // not the previous sketch.
                renderCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)

                // Draws nothing unless the sketch result is Success and the mode is not
                // SKETCH_NONE.
                fun renderSVG() {
                    val sketchResult = it.sketchResult
                    if (sketchResult !is SketchResult.Success) {
                        return
                    }

                    val sketchMode = it.selectedSketchMode

                    if (sketchMode == SketchMode.SKETCH_NONE) {
                        return
                    }

                    val sketchColor = it.sketchColorItemViewState?.sketchColorData

                    val svg = sketchResult.sketchSVG

                    var thickness = it.sketchProgressViewState.thicknessProgress
                    var primaryColor = "#ffffff"
                    var secondaryColor = "transparent"
                    var gradientColors = "none"
                    var glowWidth = 120f

                    // Primary Color
                    when (sketchMode) {
                        SketchMode.SKETCH_GLOW -> Unit
                        SketchMode.SKETCH_NONE -> Unit
                        else -> {
                            // Every mode except glow takes the top color as stroke and fill; glow
                            // keeps white.
                            primaryColor = sketchColor?.topColor ?: primaryColor
                        }
                    }

                    // Secondary Color
                    when (sketchMode) {
                        // Glow puts the top color into glow-color, with its own fallback when no
                        // color is selected.
                        SketchMode.SKETCH_GLOW -> {
                            secondaryColor =
                                sketchColor?.topColor ?: "#f961b4"
                        }
                        else -> Unit
                    }

                    // Gradient Colors
                    when (sketchMode) {
                        SketchMode.SKETCH_NONE -> Unit
                        else -> {
                            // Gradient colors are joined with "-" into a single CSS value.
                            gradientColors =
                                sketchColor?.gradientColors?.joinToString("-") ?: "none"
                        }
                    }


                    // Thickness Ratio
                    when (sketchMode) {
                        // Glow moves the slider into glowWidth and fixes the stroke; e.g.
                        // thickness 40 gives glowWidth 60 and stroke-width 15.
                        SketchMode.SKETCH_GLOW -> {
                            glowWidth = thickness * 1.5f
                            thickness = 15f
                        }
                        SketchMode.SKETCH_NONE -> {
                            glowWidth = 120f
                            thickness = 1.5f
                        }
                        else -> Unit
                    }

                    // One CSS rule on "*" applies the chosen values to every SVG element.
                    val mergedSvgAttributes = RenderOptions().apply {
                        css(
                            "*{" +
                                    "stroke:$primaryColor;" +
                                    "fill:$primaryColor;" +
                                    "stroke-width:$thickness;" +
                                    "glow-color:$secondaryColor;" +
                                    "glow-width:$glowWidth;" +
                                    "gradient-colors:$gradientColors" +
                                    "}"
                        )
                    }

                    svg.renderToCanvas(renderCanvas, mergedSvgAttributes)
                }

                renderSVG()
                // The svg is drawn into renderBitmap and then copied into svgBitmap, which is what
                // onDraw reads. The copy into svgBitmap is posted to the main thread, where onDraw
                // runs.
                renderBitmap?.also { currentRenderBitmap ->
                    sequientialMap(currentRenderBitmap) {
                        // An immutable copy, so a later render into renderBitmap cannot change
                        // what the posted block draws.
                        val renderedBitmap = it.copy(Bitmap.Config.ARGB_8888, false)
                        post {
                            // Runs on the main thread, where onDraw reads svgBitmap; cleared first
                            // so transparent areas do not keep the old sketch.
                            svgCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                            svgCanvas.drawBitmap(renderedBitmap, 0f, 0f, null)
                            invalidate()
                        }
                    }
                }
            },
            {

            }
        )

    /**
     * Example: a 1080x1920 view with a 1000x1000 image gives a scale of 1.08, viewRect 1080x1080
     * and offsetY 420; the result is 1080x1080, drawn translated by -420. draw() runs the whole
     * view draw, including onDraw.
     */
    private fun getResult(): Bitmap {
        val bitmapWidth = viewRect.width().toInt()
        val bitmapHeight = viewRect.height().toInt()

        val resultBitmap =
            Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(resultBitmap)

        canvas.translate(-offsetX, -offsetY)
        draw(canvas)
       
        return resultBitmap
    }

    /**
     * Cover fit: the larger of the two scales, centered on viewRect. E.g. viewRect 1080x1080 and
     * background 500x1000 give scales 2.16 and 1.08, so 2.16 is used, the bitmap is 1080x2160 and
     * dy is -540 plus rect.top. Returns until fitImage has set viewRect.
     */
    fun fitBackground() {
        if (viewRect.width() <= 0f) {
            return
        }

        backgroundBitmap?.also { bitmap ->
            viewRect.also { rect ->
                var scale = rect.width() / bitmap.width
                val heightScale = rect.height() / bitmap.height

                if (scale < heightScale) {
                    scale = heightScale
                }

                backgroundMatrix.also { matrix ->
                    matrix.setScale(scale, scale)

                    val dx = (rect.width() - bitmap.width * scale) / 2f + rect.left
                    val dy = (rect.height() - bitmap.height * scale) / 2f + rect.top
                    matrix.postTranslate(dx, dy)
                }
            }
        }
    }

    /**
     * Contain fit: the smaller scale, centered in the view; it also sets offsetX/offsetY and
     * viewRect. Does nothing without an image.
     */
    fun fitImage() {
        imageBitmap?.also { bitmap ->
            imageRect.set(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())

            var scale = viewWidth / bitmap.width

            if (scale > viewHeight / bitmap.height) {
                scale = viewHeight / bitmap.height
            }

            imageMatrix.also { imageMatrix ->
                imageMatrix.setScale(scale, scale)

                offsetX = (viewWidth - bitmap.width * scale) / 2f
                offsetY = (viewHeight - bitmap.height * scale) / 2f
                imageMatrix.postTranslate(offsetX, offsetY)

                imageMatrix.mapRect(viewRect, imageRect)
            }

            invalidate()
        }
    }

    /**
     * Makes the mask once per image size; setImageBitmap drops it when the size changes. ALPHA_8
     * stores only alpha, and the image size lets the mask line up with svgBitmap under the same
     * matrices.
     */
    fun ensureMaskBitmap() {
        if (viewHeight == 0f || viewWidth == 0f) {
            return
        }

        if (maskBitmap != null) {
            return
        }

        val currentBitmap = imageBitmap ?: return
        maskBitmap = Bitmap.createBitmap(
            currentBitmap.width,
            imageBitmap?.height ?: 1,
            Bitmap.Config.ALPHA_8
        )
        maskCanvas = Canvas(maskBitmap!!)
    }

    //alpha mask of the erased strokes

    private var maskBitmap: Bitmap? = null
    var maskCanvas: Canvas? = null

    // Clears the erase mask when the mode changes (with clearXfermode).
    val clearPaint = Paint()

    /**
     * drawPath is in view coordinates; the inverse matrix takes it back to bitmap pixels, so the
     * mark lands where that matrix later draws the SVG.
     */
    private fun drawEraseStroke(matrix: Matrix) {
        matrix.invert(invertMatrix)

        maskCanvas?.also { canvas ->
            canvas.save()
            canvas.concat(invertMatrix)
            canvas.drawPath(drawPath, strokePaint)
            canvas.restore()
        }
    }

    /**
     * Image-sized ARGB bitmap, falling back to 1x1 when no image is set.
     */
    private fun createBlankBitmap() =
        Bitmap.createBitmap(
            imageBitmap?.width
                ?: 1,
            imageBitmap?.height
                ?: 1,
            Bitmap.Config.ARGB_8888
        )

    /**
     * Returns without storing the state when there is no usable image, so a state given before an
     * image is set is not replayed later.
     */
    fun applyState(sketchViewState: SketchViewState) {
        val currentImageBitmap = imageBitmap

        if (currentImageBitmap == null || currentImageBitmap.isRecycled) {
            return
        }

        if (renderBitmap == null || renderBitmap?.isRecycled == true) {
            renderBitmap = createBlankBitmap()
            renderCanvas.setBitmap(renderBitmap)
        }

        if (svgBitmap == null || svgBitmap?.isRecycled == true) {
            svgBitmap = createBlankBitmap()
            svgCanvas.setBitmap(svgBitmap)
        }

        // Kept so onSizeChanged and setImageBitmap can reapply it.
        lastSketchViewState = sketchViewState

        val selectedSketchMode = sketchViewState.selectedSketchMode

        singleBackground = selectedSketchMode == SketchMode.SKETCH_SINGLE_BG
        doubleMode = selectedSketchMode == SketchMode.SKETCH_DOUBLE

        // Only SKETCH_GLITCH sets these colors: bottom as primary, top as secondary.
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        primaryColor = when (selectedSketchMode) {
            SketchMode.SKETCH_GLITCH -> {
                sketchViewState.sketchColorItemViewState?.sketchColorData?.let {
                    Color.parseColor(it.bottomColor)
                } ?: DEFAULT_COLOR
            }
            else -> {
                DEFAULT_COLOR
            }
        }
        secondaryColor = when (sketchViewState.selectedSketchMode) {
            SketchMode.SKETCH_GLITCH -> {
                sketchViewState.sketchColorItemViewState?.sketchColorData?.let {
                    Color.parseColor(it.topColor)
                } ?: DEFAULT_COLOR
            }
            else -> {
                DEFAULT_COLOR
            }
        }

        // In SKETCH_BG: white for a top-only gradient, the top color for a single color, the
        // bottom color for a double; any other type stays DEFAULT_COLOR, so the image is drawn.
        backgroundColor = if (selectedSketchMode == SketchMode.SKETCH_BG) {
            when (sketchViewState.sketchColorItemViewState?.sketchColorData?.sketchColorType) {
                SketchColorType.COLOR_ONLY_TOP_GRADIENT -> Color.WHITE
                SketchColorType.COLOR_SINGLE -> {
                    sketchViewState.sketchColorItemViewState?.sketchColorData?.let {
                        Color.parseColor(it.topColor)
                    } ?: Color.WHITE
                }
                SketchColorType.COLOR_DOUBLE -> {
                    sketchViewState.sketchColorItemViewState?.sketchColorData?.let {
                        Color.parseColor(it.bottomColor)
                    } ?: Color.WHITE
                }
                else -> {
                    DEFAULT_COLOR
                }
            }
        } else {
            DEFAULT_COLOR
        }

        val progressViewState = sketchViewState.sketchProgressViewState

        // Progress is scaled by 1/50 of the view size; e.g. horizontalProgress 10 on a 1080 px
        // view gives 216 px, applied in bitmap space.
        offsetMatrix.also { matrix ->
            val dx = (progressViewState.horizontalProgress / 50f) * viewWidth
            val dy = (progressViewState.verticalProgress / 50f) * viewHeight
            matrix.setTranslate(dx, dy)
        }

        // Adds a horizontal glitch shift before the common offset; e.g. glitchProgress 100 on 1080
        // px gives 54 px.
        strokeOffsetMatrix.also { matrix ->
            val glitchProgress = progressViewState.glitchProgress
            matrix.setTranslate(viewWidth * glitchProgress / 2000f, 0f)

            val x = progressViewState.horizontalProgress / 50f * viewWidth
            val y = progressViewState.verticalProgress / 50f * viewHeight
            matrix.postTranslate(x, y)
        }

        glitchMatrix.setConcat(imageMatrix, strokeOffsetMatrix)

        // The negative of offsetMatrix, so the double copy moves the opposite way.
        reverseOffsetMatrix.also { matrix ->
            val dx = (progressViewState.horizontalProgress / 50f) * -viewWidth
            val dy = (progressViewState.verticalProgress / 50f) * -viewHeight

            matrix.setTranslate(dx, dy)
        }

        doubleMatrix.setConcat(imageMatrix, reverseOffsetMatrix)

        //mirror case

        mirrorMatrix.also { matrix ->
            val dx = (progressViewState.horizontalProgress / 50f) * -viewWidth
            val dy = (progressViewState.verticalProgress / 50f) * -viewHeight

            // After the reverse offset, flips horizontally about svgBitmap's center so the mirror
            // stays within the bitmap's own bounds.
            matrix.setTranslate(dx, dy)

            svgBitmap?.also { svgBitmap ->
                val px = svgBitmap.width / 2f
                val py = svgBitmap.height / 2f
                matrix.postScale(-1f, 1f, px, py)
            }
        }


        when (sketchViewState.selectedSketchMode) {
            SketchMode.SKETCH_FLIP -> svgMatrix.setConcat(imageMatrix, mirrorMatrix)
            else -> svgMatrix.setConcat(imageMatrix, offsetMatrix)
        }

        // saturationProgress 0 gives saturation 1 (full color) and 100 gives 0 (grayscale).
        colorMatrix.also { matrix ->
            matrix.setSaturation((100 - progressViewState.saturationProgress) / 100f)
            colorFilterPaint.colorFilter = ColorMatrixColorFilter(matrix)
        }

        // Used directly as paint alpha, which Paint treats as 0–255.
        val alpha = progressViewState.opacityProgress.toInt()
        svgPaint.alpha = alpha
        glitchPaintA.alpha = alpha
        glitchPaintB.alpha = alpha

        // if svg rendering options changed, render the svg again
        if (sketchViewState.isSvgRenderingOptionsChanged
        ) {
            // Only a change to the rendering options triggers a new SVG render; otherwise the
            // updated matrices and paints are enough and the existing svgBitmap is redrawn.
            stateSubject.onNext(sketchViewState)
        } else {
            invalidate()
        }
    }

    var lastSketchViewState: SketchViewState? = null
        private set

    /**
     * fitBackground relies on viewRect, so it takes effect once fitImage has run.
     */
    fun setSingleBackgroundData(singleBackgroundData: SketchViewSingleBackgroundData) {
        backgroundBitmap = singleBackgroundData.bitmap
        fitBackground()
        invalidate()
    }

    /**
     * getResult runs when the Single is subscribed, on the subscriber's thread, and it draws the
     * view.
     */
    fun getResultBitmapObservable(): Single<Resource<Bitmap>> {
        return Single.create { emitter ->
            emitter.onSuccess(
                Resource(
                    Status.SUCCESS,
                    getResult(),
                    null
                )
            )
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Drops pending posted blocks, such as SVG copies, so they do not run after detach.
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Bound to svgBitmap in applyState and drawn into only from posted blocks on the main thread.
     */
    private val svgCanvas = Canvas()

    /**
     * Draw order: background or image or color, then the SVG layers with the mask cut out, then
     * the live stroke on top, all clipped to viewRect.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.clipRect(viewRect)

        val currentBackgroundBitmap = backgroundBitmap

        if (singleBackground) {
            sequientialMap(currentBackgroundBitmap) {
                canvas.drawBitmap(it, backgroundMatrix, null)
            }
        }

        val currentImageBitmap = imageBitmap

        // The image is drawn only when there is no background color and no single background.
        if (backgroundColor == DEFAULT_COLOR && !singleBackground) {
            sequientialMap(currentImageBitmap) {
                canvas.drawBitmap(it, imageMatrix, colorFilterPaint)
            }
        }

        if (backgroundColor != DEFAULT_COLOR && !singleBackground) {
            canvas.drawColor(backgroundColor)
        }


        // Modes other than glitch draw the SVG in its own layer, so DST_OUT cuts only the SVG and
        // leaves the image below intact.
        if (primaryColor == DEFAULT_COLOR || secondaryColor == DEFAULT_COLOR) {
            canvas.saveLayer(viewRect, null, Canvas.ALL_SAVE_FLAG)

            sequientialMap(svgBitmap) {
                val matrix = svgMatrix
                canvas.drawBitmap(
                    it,
                    matrix,
                    svgPaint
                )
            }

            sequientialMap(maskBitmap) {
                val matrix = svgMatrix
                canvas.drawBitmap(it, matrix, erasePaint)
            }

            canvas.restore()
        }

        // Double mode adds a second copy at doubleMatrix with the mask applied at the same place.
        if (doubleMode) {
            canvas.saveLayer(
                viewRect,
                null, Canvas.ALL_SAVE_FLAG
            )

            sequientialMap(svgBitmap) {
                val matrix = doubleMatrix
                canvas.drawBitmap(it, matrix, svgPaint)
            }

            sequientialMap(maskBitmap) {
                val matrix = doubleMatrix
                canvas.drawBitmap(it, matrix, erasePaint)
            }


            canvas.restore()
        }

        // two tinted copies of the svg, the second one shifted and added on top
        if (primaryColor != DEFAULT_COLOR && secondaryColor != DEFAULT_COLOR) {
            // The first layer is composited with glitchPaintA's alpha. SRC_IN keeps the SVG's
            // coverage but replaces its color with primaryColor, and then the mask is cut out. The
            // nested layer does the same at glitchMatrix in secondaryColor and is added onto the
            // first.
            var firstLayer = canvas.saveLayer(
                viewRect, glitchPaintA,
                Canvas.ALL_SAVE_FLAG
            )

            sequientialMap(svgBitmap) {
                canvas.drawBitmap(it, svgMatrix, null)
            }

            canvas.drawColor(
                primaryColor,
                PorterDuff.Mode.SRC_IN
            )

            sequientialMap(maskBitmap) {
                canvas.drawBitmap(it, svgMatrix, erasePaint)
            }

            val secondLayer = canvas.saveLayer(
                viewRect, glitchPaintB,
                Canvas.ALL_SAVE_FLAG
            )

            sequientialMap(svgBitmap) {
                canvas.drawBitmap(it, glitchMatrix, null)
            }

            canvas.drawColor(
                secondaryColor,
                PorterDuff.Mode.SRC_IN
            )

            sequientialMap(maskBitmap) {
                canvas.drawBitmap(it, glitchMatrix, erasePaint)
            }

            // Inner layer first, so it merges into the first layer before that one reaches the
            // canvas.
            canvas.restoreToCount(secondLayer)
            canvas.restoreToCount(firstLayer)
        }

        // Shows the stroke in progress; it becomes part of the mask only on ACTION_UP.
        canvas.drawPath(drawPath, pathPaint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Size-dependent steps follow in order: fit, mask, then replay the state so offsets use
        // the new size.
        viewWidth = measuredWidth.toFloat()
        viewHeight = measuredHeight.toFloat()
        fitImage()
        ensureMaskBitmap()
        lastSketchViewState?.also { applyState(it) }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (!drawingEnabled) {
            return super.onTouchEvent(event)
        }

        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                // A DOWN outside the image is not consumed, so this gesture's MOVE and UP are not
                // delivered here.
                if (!viewRect.contains(event.x, event.y)) {
                    return super.onTouchEvent(event)
                }

                drawPath.moveTo(event.x, event.y)

                return true
            }
            MotionEvent.ACTION_MOVE -> {
                // MOVE and UP fall through to super.onTouchEvent for the return value.
                drawPath.lineTo(event.x, event.y)
                invalidate()
            }
            MotionEvent.ACTION_UP -> {
                // CLEAR writes opaque alpha into the mask, which erases the SVG; PAINT clears mask
                // pixels, which restores it.
                when (brushType) {
                    BrushType.CLEAR -> strokePaint.xfermode = null
                    BrushType.PAINT -> strokePaint.xfermode = clearXfermode
                }
                // One shared mask is written through each matrix a copy is drawn with, so the
                // stroke erases every copy at the spot the finger passed over it.
                drawEraseStroke(svgMatrix)
                when (sketchMode) {
                    SketchMode.SKETCH_DOUBLE -> drawEraseStroke(doubleMatrix)
                    SketchMode.SKETCH_GLITCH -> drawEraseStroke(glitchMatrix)
                    else -> Unit
                }
                drawPath.reset()
                invalidate()
            }
        }

        return super.onTouchEvent(event)
    }

    fun setImageBitmap(bitmap: Bitmap?) {
        val oldImageBitmap = imageBitmap
        // A size change, including a new null bitmap, drops every image-sized bitmap; e.g.
        // 1000x1000 to 1000x800 resets them, and the following calls rebuild them.
        if (oldImageBitmap != null &&
            (bitmap?.width != oldImageBitmap.width || bitmap?.height != oldImageBitmap.height)
        ) {
            maskBitmap = null
            maskCanvas = null
            renderBitmap = null
            svgBitmap = null
        }
        imageBitmap = bitmap

        fitImage()
        ensureMaskBitmap()
        fitBackground()

        lastSketchViewState?.also { applyState(it) }
        invalidate()
    }
}
