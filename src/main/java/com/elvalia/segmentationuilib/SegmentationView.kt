/*
 * Renders an editable photo composite in a custom View. The layers are a source bitmap, a
 * replaceable background (loaded bitmap, tiled pattern or blurred copy), a mask that cuts the
 * subject out of the source, faded trail copies of that subject, a blurred drop shadow, and shape
 * bitmaps placed behind or in front of the subject. Touch events go to gesture detectors
 * registered per segmentation type, and their callbacks here edit viewMatrix, contentMatrix or
 * motionMatrix and redraw. Background and shape loads arrive as RxJava streams observed on the
 * main thread, and the shadow outline is built in a coroutine. onDraw and the resultBitmap getter
 * paint the same layers in the same order; the getter paints into an offscreen bitmap the size of
 * the source.
 */
package com.elvalia.segmentationuilib

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.BlurMaskFilter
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
import android.graphics.Shader
import android.os.Parcelable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat

import background.BackgroundBitmapItem
import background.BackgroundBitmapResult
import background.ServiceContainer

import com.elvalia.imagenativelib.blur.ImageBlur
import com.elvalia.segmentationuilib.data.SegmentationViewConfiguration
import com.elvalia.segmentationuilib.util.animateTranslateX
import com.elvalia.segmentationuilib.views.background.backgroundloader.BackgroundResult
import com.elvalia.segmentationuilib.views.main.segmentation.SegmentationResult
import com.elvalia.segmentationuilib.views.spiral.zalvevex.ShapeScaleType
import com.elvalia.segmentationuilib.views.spiral.shapeloader.ShapeLoadState

import app.gesture.BackgroundGestureHandler
import app.gesture.MotionGestureHandler
import app.gesture.SegmentationHandlers
import app.gesture.SpiralGestureHandler

import app.evdanor.EvdaNorDataItem

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import kotlin.math.cos
import kotlin.math.sin

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import app.schedulers.SchedulerHolder

import shape.ShapeRepository
import shape.ShapeResult
import shape.shapeLoadAction

/**
 * The three listener interfaces are implemented here, and this view is passed to
 * SegmentationHandlers; the gesture overrides below change matrices and invalidate, and
 * onTouchEvent feeds the detectors.
 */
class SegmentationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : View(context, attrs, defStyle), SpiralGestureHandler.SpiralGestureListener,
    MotionGestureHandler.MotionGestureListener, BackgroundGestureHandler.BackgroundGestureListener {

    companion object {
        private fun shadowCanvasOf(view: SegmentationView) = view.shadowCanvas

        /**
         * Always completes the Single through onSuccess: a SUCCESS Resource holding the rendered
         * bitmap, or an ERROR Resource with an IllegalStateException when resultBitmap is null.
         * Subscribers therefore check the status instead of expecting onError.
         */
        private fun emitResultBitmap(
            view: SegmentationView,
            emitter: SingleEmitter<Resource<Bitmap>>
        ) {
            // Each read of the property renders a new composite; it is null only while imageBounds
            // has zero width or height, that is before a non-null source bitmap is set.
            val bitmap = view.resultBitmap
            if (bitmap != null) {
                emitter.onSuccess(
                    Resource(
                        Status.SUCCESS,
                        bitmap,
                        null
                    )
                )
            } else {
                emitter.onSuccess(
                    Resource(
                        Status.ERROR,
                        null,
                        IllegalStateException("Can not get result bitmap")
                    )
                )
            }
        }

        /**
         * Blur level meaning no blur: when configuration.offsetX equals it, onDraw and
         * resultBitmap draw the sharp background instead of blurredBitmap.
         */
        private const val defaultIndex = 0
    }

    /**
     * Tells the next completed shape load whether to place shapes afresh (FROM_USER) or to keep a
     * contentMatrix restored from saved state (FROM_SAVED_STATE).
     */
    enum class OpenType {
        FROM_USER,
        FROM_SAVED_STATE
    }

    /**
     * Main-dispatcher scope for the shadow job; the SupervisorJob keeps one failed child from
     * cancelling the whole scope.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val backgroundColor = ContextCompat.getColor(context, R.color.segmentationuilib_frg_bg_color)
    private var openType: OpenType = OpenType.FROM_USER
    private val motionSetupState = SegmentationOnboardingState()
    /**
     * Maps source-bitmap pixels into view coordinates, centered and fitted by fitImageMatrix. The
     * source, the mask, the shadow path and the blur fallback are all placed through it.
     */
    internal val imageMatrix = Matrix()
    /**
     * Pixel size of sourceBitmap with its origin at zero; zero width or height means no image yet,
     * which disables fitting in onSizeChanged and export in resultBitmap.
     */
    private val imageBounds = RectF()
    /**
     * On-screen rectangle of the fitted image, produced by mapping imageBounds through
     * imageMatrix. onDraw clips to it, and backgrounds, shapes and the exported bitmap are sized
     * against it.
     */
    private val viewBounds = RectF()
    /**
     * The whole view area, from 0,0 to the measured size; both fit functions center the image
     * inside it.
     */
    internal val viewRect = RectF()
    /**
     * Places shape bitmaps. Each new non-empty shape load resets it, except once after a restore,
     * and the spiral gestures edit it.
     */
    private val contentMatrix = Matrix()
    /**
     * Pixel size of the first shape bitmap; its center is the pivot for shape rotation.
     */
    private val shapeBounds = RectF()
    private val shapeRepository = ShapeRepository(context)

    /**
     * Base placement of the motion trail. updateMotionItems copies it into every item and spreads
     * the copies toward imageMatrix's translation.
     */
    private val motionMatrix = Matrix()
    /**
     * One item per trail copy; resetMotionItems sets the count from configuration.padding.
     */
    private val motionItems = ArrayList<EvdaNorDataItem>()

    /**
     * User transform drawn on top of shapes, trail copies, shadow and the cut-out subject. The
     * background layer is drawn without it.
     */
    private val viewMatrix = Matrix()
    /**
     * Places blurredBitmap: the matrix of whichever layer was blurred, pre-scaled by
     * blurProcessor.scale.
     */
    private val blurMatrix = Matrix()
    private val blurProcessor = ImageBlur()
    private val saturationMatrix = ColorMatrix()
    /**
     * Center-crops the loaded background bitmap over viewBounds; recomputed each time a background
     * load succeeds.
     */
    private val backgroundMatrix = Matrix()
    private val backgroundBounds = RectF()
    private val backgroundLoader = ServiceContainer(context)
    var viewWidth: Float = 0f

    internal var sourceBitmap: Bitmap? = null
    private var editedMaskBitmap: Bitmap? = null
    private var shapeResult: ShapeResult? = null
    private var shapeLoadResult: ShapeLoadState? = null
    private var backgroundResult: BackgroundBitmapResult? = null
    private var blurredBitmap: Bitmap? = null
    /**
     * True while a background category is selected; shouldDrawShadow returns false then.
     */
    private var isBackgroundCategory = false

    /**
     * Selects the gesture handler set used by onTouchEvent and gates shadow generation; it must be
     * set before the first touch event arrives.
     */
    private var segmentationType: SegmentationType? = null
    private var configuration: SegmentationViewConfiguration = SegmentationViewConfiguration()
    private val gestureHandlers = SegmentationHandlers(this)

    /**
     * Paint for the offscreen layers; it also draws the mask into the subject's layer.
     */
    internal val layerPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    /**
     * SRC_IN keeps source pixels only where the mask, drawn earlier into the same layer, has
     * alpha, which cuts the subject out of the photo. setBackgroundSaturation puts its saturation
     * filter on this paint.
     */
    internal val maskPaint: Paint =
        Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG).apply {
            xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        }
    /**
     * Saturation applied through maskPaint, so it affects the cut-out subject and its trail
     * copies.
     */
    private val backgroundSaturationMatrix = ColorMatrix()
    private val shapePaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    private val motionPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    /**
     * While true, the background layer's saturation follows backgroundSaturation. It is cleared
     * when a real background bitmap arrives and set again when the background returns to the
     * source.
     */
    private var isSaturationPending: Boolean = true
    private var backgroundSaturation: Float = 1f
    /**
     * Last saturation passed to applySaturation with isOriginal = true; it is restored onto
     * backgroundPaint when a loaded background replaces the source.
     */
    private var savedSaturation: Float = 1f
    /**
     * Scratch pair for mapping a gesture focus point through an inverse matrix, reused so that no
     * array is allocated per event.
     */
    private val touchPoints = FloatArray(2)
    private val inverseMatrix = Matrix()
    private val tempMatrix = Matrix()
    /**
     * Invoked with savedSaturation when a newly loaded background takes back its own saturation.
     */
    var backgroundSaturationChangeListener: ((value: Float) -> Unit)? = null

    /**
     * Tiles the pattern drawable over viewBounds when the background item is Empty; resultBitmap
     * leaves that area transparent instead.
     */
    private val patternPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        val bitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_dama_pattern)
        val shader: BitmapShader = BitmapShader(
            bitmap,
            Shader.TileMode.REPEAT,
            Shader.TileMode.REPEAT
        )
        setShader(shader)
    }

    /**
     * The fill plus the blur mask filter that fitImageMatrix sets turns the row-rectangle outline
     * into a soft shadow.
     */
    private val shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL_AND_STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
        color = Color.BLACK
    }
    /**
     * Erases shadowMaskBitmap before each new shadow is drawn into it.
     */
    private val clearPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }
    /**
     * View-sized bitmap that holds the rendered shadow; created once, by the first shadow job that
     * runs while the view has a non-zero size.
     */
    internal var shadowMaskBitmap: Bitmap? = null
    /**
     * Draws into shadowMaskBitmap and is bound to it when that bitmap is created.
     */
    internal val shadowCanvas: Canvas by lazy { Canvas() }
    var shadowJob: Job? = null
    /**
     * Applied to the shadow bitmap after viewMatrix; nothing in this class moves it from identity,
     * because the bitmap is already in view coordinates.
     */
    internal val shadowMatrix = Matrix()
    /**
     * Length in view units set by fitImageMatrix; the drawn shadow is shifted by fixed multiples
     * of it.
     */
    private var shadowOffset: Float = 0f
    /**
     * Its alpha is the shadow strength. It starts from an integer resource and is reported by
     * getShadowAlpha.
     */
    val shadowAlphaPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        alpha = resources.getInteger(R.integer.shadowInitialProgress)
    }
    /**
     * Subscriptions to the current background and shape loads; each one is disposed when a newer
     * load starts or when the view detaches.
     */
    var backgroundLoadDisposable: Disposable? = null
    var shapeLoadDisposable: Disposable? = null
    private var lastBackgroundLoadResult: BackgroundResult? = null
    /**
     * Set at detach when a load was still running, so that onAttachedToWindow can start it again.
     */
    private var isBackgroundLoadPending = false
    private var isShapeLoadPending = false

    init {
        // Enables state saving so that the save and restore overrides below run; the trail items
        // are then built from the default configuration.
        isSaveEnabled = true
        resetMotionItems()
    }

    /**
     * Bitmap fed to the blur: the background bitmap for loaded, downloaded or custom items, null
     * for Empty, and sourceBitmap for any other item or when no background result exists yet.
     */
    private val backgroundBitmap: Bitmap?
        get() {
            return when (backgroundResult?.backgroundBitmapItem) {
                is BackgroundBitmapItem.Loaded, is BackgroundBitmapItem.Downloaded, is BackgroundBitmapItem.Custom -> {
                    backgroundResult?.backgroundBitmapItem?.bitmap
                }

                is BackgroundBitmapItem.Empty -> {
                    null
                }

                else -> sourceBitmap
            }
        }

    /**
     * Renders the composite offscreen at the source's pixel size. The canvas first moves
     * viewBounds to the origin, then scales by the smaller ratio of result size to viewBounds
     * size, so layers placed in view coordinates fill the bitmap. Example: a 2000x1000 source
     * shown at 1080x540 gives a scale of about 1.85.
     */
    private val resultBitmap: Bitmap?
        get() {
            if (imageBounds.width() == 0f || imageBounds.height() == 0f) {
                return null
            }
            val resultCanvas = Canvas()
            val resultBitmap: Bitmap = Bitmap.createBitmap(
                imageBounds.width().toInt(),
                imageBounds.height().toInt(),
                Bitmap.Config.ARGB_8888
            )

            resultCanvas.setBitmap(resultBitmap)

            val scaleFactorBasedOnResultBitmap =
                resultBitmap.width.toFloat() / viewBounds.width()
            val scale = Math.min(
                scaleFactorBasedOnResultBitmap,
                resultBitmap.height.toFloat() / viewBounds.height()
            )

            val backgroundMatrixTemp = Matrix()
            backgroundMatrixTemp.preTranslate(-viewBounds.left, -viewBounds.top)
            backgroundMatrixTemp.postScale(scale, scale)

            resultCanvas.concat(backgroundMatrixTemp)

            // An Empty item leaves the background transparent here, whereas onDraw paints the
            // tiled pattern.
            if (backgroundResult?.backgroundBitmapItem !is BackgroundBitmapItem.Empty) {
                // At blur level 0 the source is drawn first and the loaded background over it
                // through backgroundMatrix. When no usable background bitmap exists, only the
                // source is drawn.
                if (configuration.offsetX == defaultIndex) {
                    if (backgroundResult?.backgroundBitmapItem?.bitmap != null && backgroundResult?.backgroundBitmapItem?.bitmap?.isRecycled == false) {
                        resultCanvas.drawBitmap(sourceBitmap!!, imageMatrix, backgroundPaint)
                        resultCanvas.drawBitmap(
                            backgroundResult?.backgroundBitmapItem?.bitmap!!,
                            backgroundMatrix,
                            backgroundPaint
                        )
                    } else if (sourceBitmap != null && sourceBitmap?.isRecycled == false) {
                        resultCanvas.drawBitmap(sourceBitmap!!, imageMatrix, backgroundPaint)
                    }

                } else {
                    // At a blur level above 0 the source goes under blurredBitmap, or the source
                    // is drawn alone until the blur callback has delivered a bitmap.
                    if (blurredBitmap != null && blurredBitmap?.isRecycled == false) {
                        resultCanvas.drawBitmap(sourceBitmap!!, imageMatrix, backgroundPaint)
                        resultCanvas.drawBitmap(blurredBitmap!!, blurMatrix, backgroundPaint)
                    } else if (sourceBitmap != null && sourceBitmap?.isRecycled == false) {
                        resultCanvas.drawBitmap(sourceBitmap!!, imageMatrix, backgroundPaint)
                    }
                }
            }

            /**
             * Draw all shapes which belong to background layers.
             */
            shapeResult?.items?.filter { it.zOrder < 0 }?.forEach {
                if (it.bitmap != null && it.bitmap?.isRecycled == false) {
                    // Each shape gets its own layer, so viewMatrix and contentMatrix apply to it
                    // alone.
                    val restoreLayer =
                        resultCanvas.saveLayer(null, layerPaint, Canvas.ALL_SAVE_FLAG)
                    resultCanvas.concat(viewMatrix)
                    resultCanvas.drawBitmap(it.bitmap!!, contentMatrix, shapePaint)
                    resultCanvas.restoreToCount(restoreLayer)
                }
            }

            /**
             * Draw all motion elements before [editedMaskBitmap] target.
             */
            motionItems.forEach {
                // Per copy: the mask is drawn with the copy's alpha, then the source with SRC_IN,
                // which leaves a faded cut-out of the subject at that copy's position.
                val restoreLayer = resultCanvas.saveLayer(null, layerPaint, Canvas.ALL_SAVE_FLAG)
                resultCanvas.concat(viewMatrix)
                editedMaskBitmap?.let { mask ->
                    motionPaint.alpha = it.motionAlpha
                    resultCanvas.drawBitmap(mask, it.motionMatrix, motionPaint)
                    sourceBitmap?.let { source ->
                        resultCanvas.drawBitmap(source, it.motionMatrix, maskPaint)
                    }
                }
                resultCanvas.restoreToCount(restoreLayer)
            }

            /**
             * Draw shadow of the target before drawing target mask.
             */
            if (shouldDrawShadow()) {
                resultCanvas.save()
                resultCanvas.concat(viewMatrix)
                // The translation shifts the shadow left and down by fixed multiples of
                // shadowOffset, on top of the shift already baked into the bitmap by
                // generateShadowPath.
                resultCanvas.translate(-shadowOffset * 9, shadowOffset * 5)
                shadowMaskBitmap?.let { resultCanvas.drawBitmap(it, shadowMatrix, shadowAlphaPaint) }
                resultCanvas.restore()
            }

            /**
             * Draw target mask which has original image part on it.
             */
            val restoreLayer = resultCanvas.saveLayer(null, layerPaint, Canvas.ALL_SAVE_FLAG)
            // The subject is drawn like a trail copy, but through imageMatrix and at full alpha,
            // so it sits above the shadow and the trail.
            resultCanvas.concat(viewMatrix)
            editedMaskBitmap?.let { mask ->
                resultCanvas.drawBitmap(mask, imageMatrix, layerPaint)
                sourceBitmap?.let { source ->
                    resultCanvas.drawBitmap(source, imageMatrix, maskPaint)
                }
            }
            resultCanvas.restoreToCount(restoreLayer)

            /**
             * Draw all shapes which belong to foreground layers.
             */
            shapeResult?.items?.filter { it.zOrder > 0 }?.forEach {
                if (it.bitmap != null && it.bitmap?.isRecycled == false) {
                    val restoreLayer =
                        resultCanvas.saveLayer(null, layerPaint, Canvas.ALL_SAVE_FLAG)
                    resultCanvas.concat(viewMatrix)
                    resultCanvas.drawBitmap(it.bitmap!!, contentMatrix, shapePaint)
                    resultCanvas.restoreToCount(restoreLayer)
                }
            }
            return resultBitmap
        }

    ///////////////////////
    // Gesture
    ///////////////////////

    override fun onBackgroundScale(detector: ScaleGestureDetector) {
        // Ignored while the background is the source photo itself. That background is drawn
        // without viewMatrix, so transforming the subject layers would separate them from the
        // identical photo underneath.
        if (backgroundResult?.backgroundBitmapItem is BackgroundBitmapItem.Source) return
        inverseMatrix.reset()
        viewMatrix.invert(inverseMatrix)

        touchPoints[0] = detector.focusX
        touchPoints[1] = detector.focusY
        // The focus point is mapped back through the inverse of viewMatrix because preScale pivots
        // in the matrix's input coordinates, not in screen pixels.
        inverseMatrix.mapPoints(touchPoints)

        viewMatrix.preScale(detector.scaleFactor, detector.scaleFactor, touchPoints[0], touchPoints[1])
        invalidate()
    }

    override fun onBackgroundScroll(distanceX: Float, distanceY: Float) {
        if (backgroundResult?.backgroundBitmapItem is BackgroundBitmapItem.Source) return
        // postTranslate acts in screen space, so the negated scroll distance is applied directly.
        viewMatrix.postTranslate(-distanceX, -distanceY)
        invalidate()
    }

    override fun onBackgroundRotate(rotationDegrees: Float) {
        if (backgroundResult?.backgroundBitmapItem is BackgroundBitmapItem.Source) return
        // The pivot is the view center as it is currently transformed, and postRotate turns the
        // whole transform around that screen point.
        val focusPoints = floatArrayOf(viewRect.centerX(), viewRect.centerY())
        viewMatrix.mapPoints(focusPoints)
        viewMatrix.postRotate(rotationDegrees, focusPoints[0], focusPoints[1])
        invalidate()
    }

    override fun onMotionTranslate(distanceX: Float, distanceY: Float) {
        viewMatrix.invert(tempMatrix)

        // mapRadius through the inverse turns a screen distance into viewMatrix input units but
        // drops the sign, which signum restores. Example: with viewMatrix scaled 2x, a 40 px drag
        // moves motionMatrix by 20 units, which viewMatrix shows as 40 px.
        val automaticTranslation = tempMatrix.mapRadius(distanceX)
        val transformedDistanceX = Math.signum(distanceX) * automaticTranslation
        val automaticTranslationY = tempMatrix.mapRadius(distanceY)
        val transformedDistanceY = Math.signum(distanceY) * automaticTranslationY
        motionMatrix.postTranslate(-transformedDistanceX, -transformedDistanceY)
        // Every trail copy is re-spread from the moved base before the redraw.
        updateMotionItems()
        invalidate()
    }

    override fun onSpiralScroll(distanceX: Float, distanceY: Float) {
        viewMatrix.invert(tempMatrix)

        // Same screen-to-input conversion as in onMotionTranslate, applied to the shape placement
        // instead of the trail base.
        val automaticTranslation = tempMatrix.mapRadius(distanceX)
        val transformedDistanceX = Math.signum(distanceX) * automaticTranslation
        val automaticTranslationY = tempMatrix.mapRadius(distanceY)
        val transformedDistanceY = Math.signum(distanceY) * automaticTranslationY
        contentMatrix.postTranslate(-transformedDistanceX, -transformedDistanceY)
        invalidate()
    }

    override fun onSpiralScale(detector: ScaleGestureDetector) {
        inverseMatrix.reset()
        tempMatrix.set(contentMatrix)
        // The content and view transforms are combined and inverted, which maps the screen focus
        // into shape-bitmap pixels, where contentMatrix.preScale pivots.
        tempMatrix.postConcat(viewMatrix)
        tempMatrix.invert(inverseMatrix)

        touchPoints[0] = detector.focusX
        touchPoints[1] = detector.focusY
        inverseMatrix.mapPoints(touchPoints)

        contentMatrix.preScale(detector.scaleFactor, detector.scaleFactor, touchPoints[0], touchPoints[1])
        invalidate()
    }

    override fun onSpiralRotate(rotationDegrees: Float) {
        // The pivot is the shape center mapped by contentMatrix only, giving viewMatrix input
        // units, which is the space in which postRotate on contentMatrix acts.
        val focusPoints = floatArrayOf(shapeBounds.centerX(), shapeBounds.centerY())
        contentMatrix.mapPoints(focusPoints)
        contentMatrix.postRotate(rotationDegrees, focusPoints[0], focusPoints[1])
        invalidate()
    }

    override fun onBackgroundDoubleTap() {
        // Double tap returns the user transform to identity; like the other background gestures,
        // it is skipped for the source background.
        if (backgroundResult?.backgroundBitmapItem is BackgroundBitmapItem.Source) return
        viewMatrix.reset()
        invalidate()
    }

    fun getResultBitmapObservable(): Single<Resource<Bitmap>> {
        // Rendering is deferred until subscription, and the Single never signals onError.
        return Single.create { emitter ->
            emitResultBitmap(this, emitter)
        }
    }

    fun getShadowAlpha(): Int? {
        // Returns null whenever no shadow would be drawn; otherwise the paint's alpha, from 0 to
        // 255.
        return if (shouldDrawShadow()) {
            shadowAlphaPaint.alpha
        } else {
            null
        }
    }

    fun shouldDrawShadow(): Boolean {
        // All four conditions must hold: a background result exists, the type is BACKGROUND, no
        // category is selected, and the background item is not Empty.
        return backgroundResult != null
                && segmentationType == SegmentationType.BACKGROUND
                && isBackgroundCategory.not()
                && backgroundResult?.backgroundBitmapItem !is BackgroundBitmapItem.Empty
    }

    fun generateShadowPath(maskBitmap: Bitmap?) {
        // Only BACKGROUND mode builds a shadow. Any running job is cancelled first, so the most
        // recent mask wins.
        if (segmentationType != SegmentationType.BACKGROUND) return
        if (shadowJob?.isCancelled != true) {
            shadowJob?.cancel()
        }
        shadowJob = coroutineScope.launch {
            val shadowPath = withContext(Dispatchers.Default) {
                // Outline of the opaque mask pixels, row by row
                val path = Path()
                // Each horizontal run of non-zero-alpha pixels becomes a one-pixel-high rectangle,
                // so the path covers the mask in bitmap pixels. Example: a row with alphas
                // 0,255,255,0,10 adds x from 1 to 3 and from 4 to 5. A null or recycled mask
                // yields an empty path, which clears the shadow.
                if (maskBitmap != null && !maskBitmap.isRecycled) {
                    val maskWidth = maskBitmap.width
                    val maskHeight = maskBitmap.height
                    // One row buffer is reused for every getPixels call instead of copying the
                    // whole bitmap.
                    val row = IntArray(maskWidth)
                    for (y in 0 until maskHeight) {
                        maskBitmap.getPixels(row, 0, maskWidth, 0, y, maskWidth, 1)
                        var x = 0
                        while (x < maskWidth) {
                            if (Color.alpha(row[x]) == 0) {
                                x++
                                continue
                            }
                            val start = x
                            while (x < maskWidth && Color.alpha(row[x]) != 0) {
                                x++
                            }
                            path.addRect(
                                start.toFloat(),
                                y.toFloat(),
                                x.toFloat(),
                                (y + 1).toFloat(),
                                Path.Direction.CW
                            )
                        }
                    }
                }
                path
            }
            withContext(Dispatchers.Default) {
                // The bitmap is created once at the view's current size and bound to shadowCanvas;
                // later jobs reuse it.
                if (shadowMaskBitmap == null && width > 0 && height > 0) {
                    shadowMaskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                        .also { shadowCanvasOf(this@SegmentationView).setBitmap(it) }
                }
            }
            // Back on the main dispatcher, the canvas is cleared, then the path is drawn through
            // imageMatrix so that mask pixels line up with the fitted image. It is shifted by
            // multiples of the stroke width, and the view's layer type is set to software for this
            // drawing and to hardware afterwards.
            if (shadowMaskBitmap != null) {
                setLayerType(LAYER_TYPE_SOFTWARE, null)
                shadowCanvasOf(this@SegmentationView).drawPaint(clearPaint)
                shadowCanvasOf(this@SegmentationView).save()
                shadowCanvasOf(this@SegmentationView).concat(imageMatrix)
                shadowCanvasOf(this@SegmentationView).translate(
                    shadowPaint.strokeWidth * 6,
                    -shadowPaint.strokeWidth * 4
                )
                shadowCanvasOf(this@SegmentationView).drawPath(shadowPath, shadowPaint)
                shadowCanvasOf(this@SegmentationView).restore()
                setLayerType(LAYER_TYPE_HARDWARE, null)
            }
            invalidate()
        }
    }

    fun fitMotionMatrix() {
        // Uses the same fit as fitImageMatrix. Right after it, the trail base has the image's
        // translation, so every copy stacks on the subject until a motion drag moves the base.
        val scale = Math.min(
            viewRect.width() / imageBounds.width(),
            viewRect.height() / imageBounds.height()
        )
        val tx = (viewRect.width() - imageBounds.width() * scale) / 2f
        val ty = (viewRect.height() - imageBounds.height() * scale) / 2f

        motionMatrix.setScale(scale, scale)
        motionMatrix.postTranslate(tx, ty)
        updateMotionItems()
        invalidate()
    }

    fun fitImageMatrix() {
        // Fits imageBounds inside viewRect and centers it. Example: a 2000x1000 image in a
        // 1080x1920 view gives scale min(0.54, 1.92) = 0.54, tx 0 and ty (1920 - 540) / 2 = 690.
        val scale = Math.min(
            viewRect.width() / imageBounds.width(),
            viewRect.height() / imageBounds.height()
        )
        val tx = (viewRect.width() - imageBounds.width() * scale) / 2f
        val ty = (viewRect.height() - imageBounds.height() * scale) / 2f

        imageMatrix.setScale(scale, scale)
        imageMatrix.postTranslate(tx, ty)
        // In BACKGROUND mode a fixed fraction of the view width is turned into bitmap pixels
        // through the inverse image matrix, because the shadow path is drawn in bitmap pixels. The
        // blur radius is three stroke widths, and shadowOffset maps the stroke width back into
        // view units.
        if (segmentationType == SegmentationType.BACKGROUND) {
            if (imageBounds.width() > 0f) {
                val matrix = Matrix()
                imageMatrix.invert(matrix)
                val inverseStrokeWidth =
                    matrix.mapRadius(viewRect.width() * 0.01851852f)
                shadowPaint.apply {
                    strokeWidth = inverseStrokeWidth
                    maskFilter = BlurMaskFilter(inverseStrokeWidth * 3, BlurMaskFilter.Blur.NORMAL)
                }
                shadowOffset = imageMatrix.mapRadius(inverseStrokeWidth)
            }
        }
        invalidate()
    }

    /**
     * Sets how many faded copies of the person the motion trail draws, then lays them out again.
     */
    fun setMotionDensity(density: Int) {
        // Values below 1 are ignored; the count is kept in configuration.padding.
        if (density < 1) return
        configuration.padding = density
        resetMotionItems()
        invalidate()
    }

    /**
     * Sets the alpha of the trail's nearest copy; the others fade in equal steps below it.
     */
    fun setMotionAlpha(alpha: Int) {
        // The value is kept in configuration.size, and updateMotionItems divides it among the
        // copies.
        configuration.size = alpha
        updateMotionItems()
        invalidate()
    }

    /**
     * Rebuilds the trail from configuration.padding fresh items and positions them; called at
     * init, after density changes and after a restore.
     */
    fun resetMotionItems() {
        motionItems.clear()
        for (i in 0 until configuration.padding) {
            val init = EvdaNorDataItem()
            motionItems.add(init)
        }
        updateMotionItems()
    }

    /**
     * Paints, in this order, the background color, the background layer clipped to viewBounds,
     * shapes with zOrder below 0, trail copies, the shadow, the cut-out subject and shapes with
     * zOrder above 0. Shapes with zOrder 0 appear in neither pass. Each layered step uses a
     * saveLayer bounded by viewBounds, so SRC_IN compositing stays inside that layer.
     */
    override fun onDraw(canvas: Canvas) {
        canvas.drawColor(backgroundColor)
        // Everything after this stays within the fitted image area; the plain background color
        // shows around it.
        canvas.clipRect(viewBounds)
        if (backgroundResult?.backgroundBitmapItem is BackgroundBitmapItem.Empty) {
            canvas.drawRect(viewBounds, patternPaint)
        } else {
            // The same background selection as in resultBitmap: blur level 0 draws the sharp
            // layers, any other level draws blurredBitmap once it exists.
            if (configuration.offsetX == defaultIndex) {
                if (backgroundResult?.backgroundBitmapItem?.bitmap != null && backgroundResult?.backgroundBitmapItem?.bitmap?.isRecycled == false) {
                    canvas.drawBitmap(sourceBitmap!!, imageMatrix, backgroundPaint)
                    canvas.drawBitmap(
                        backgroundResult?.backgroundBitmapItem?.bitmap!!,
                        backgroundMatrix,
                        backgroundPaint
                    )
                } else if (sourceBitmap != null && sourceBitmap?.isRecycled == false) {
                    canvas.drawBitmap(sourceBitmap!!, imageMatrix, backgroundPaint)
                }
            } else {
                if (blurredBitmap != null && blurredBitmap?.isRecycled == false) {
                    canvas.drawBitmap(sourceBitmap!!, imageMatrix, backgroundPaint)
                    canvas.drawBitmap(blurredBitmap!!, blurMatrix, backgroundPaint)
                } else if (sourceBitmap != null && sourceBitmap?.isRecycled == false) {
                    canvas.drawBitmap(sourceBitmap!!, imageMatrix, backgroundPaint)
                }
            }
        }

        /**
         * Draw all shapes which belong to background layers.
         */
        shapeResult?.items?.filter { it.zOrder < 0 }?.forEach {
            if (it.bitmap != null && it.bitmap?.isRecycled == false) {
                // Each shape gets its own layer, so viewMatrix and contentMatrix apply to it
                // alone.
                val restoreLayer = canvas.saveLayer(viewBounds, layerPaint, Canvas.ALL_SAVE_FLAG)
                canvas.concat(viewMatrix)
                canvas.drawBitmap(it.bitmap!!, contentMatrix, shapePaint)
                canvas.restoreToCount(restoreLayer)
            }
        }

        /**
         * Draw all motion elements before [editedMaskBitmap] target.
         */
        motionItems.forEach {
            // Per copy: the mask at the copy's alpha, then the source through SRC_IN, which gives
            // a faded cut-out at that copy's position.
            val restoreLayer = canvas.saveLayer(viewBounds, layerPaint, Canvas.ALL_SAVE_FLAG)
            canvas.concat(viewMatrix)
            editedMaskBitmap?.let { mask ->
                motionPaint.alpha = it.motionAlpha
                canvas.drawBitmap(mask, it.motionMatrix, motionPaint)
                sourceBitmap?.let { source ->
                    canvas.drawBitmap(source, it.motionMatrix, maskPaint)
                }
            }
            canvas.restoreToCount(restoreLayer)
        }

        /**
         * Draw shadow of the target before drawing target mask.
         */
        if (shouldDrawShadow()) {
            canvas.save()
            canvas.concat(viewMatrix)
            // The shadow bitmap is shifted left and down by fixed multiples of shadowOffset.
            canvas.translate(-shadowOffset * 9, shadowOffset * 5)
            shadowMaskBitmap?.let { canvas.drawBitmap(it, shadowMatrix, shadowAlphaPaint) }
            canvas.restore()
        }

        /**
         * Draw target mask which has original image part on it.
         */
        val restoreLayer = canvas.saveLayer(viewBounds, layerPaint, Canvas.ALL_SAVE_FLAG)
        // The subject is drawn at full alpha through imageMatrix, above the shadow and the trail.
        canvas.concat(viewMatrix)
        editedMaskBitmap?.let { mask ->
            canvas.drawBitmap(mask, imageMatrix, layerPaint)
            sourceBitmap?.let { source ->
                canvas.drawBitmap(source, imageMatrix, maskPaint)
            }
        }
        canvas.restoreToCount(restoreLayer)

        /**
         * Draw all shapes which belong to foreground layers.
         */
        shapeResult?.items?.filter { it.zOrder > 0 }?.forEach {
            if (it.bitmap != null && it.bitmap?.isRecycled == false) {
                val restoreLayer =
                    canvas.saveLayer(viewBounds, layerPaint, Canvas.ALL_SAVE_FLAG)
                canvas.concat(viewMatrix)
                canvas.drawBitmap(it.bitmap!!, contentMatrix, shapePaint)
                canvas.restoreToCount(restoreLayer)
            }
        }
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        // States not written by onSaveInstanceState are handed straight to the superclass.
        if (state !is SegmentationViewState) {
            super.onRestoreInstanceState(state)
            return
        }
        super.onRestoreInstanceState(state.superState)

        // A content matrix other than identity means shapes had been placed, so openType makes the
        // next shape load keep the restored placement.
        if (state.matrix != Matrix()) {
            openType = OpenType.FROM_SAVED_STATE
        }

        // savedSaturation goes back onto the background paint first; setBackgroundSaturation then
        // restores the subject saturation, and the background's too while saturation is pending.
        applySaturation(saturation = state.baseScale, isOriginal = true)
        setBackgroundSaturation(state.scale)

        // Configuration and matrices are applied at once only if the view is already laid out.
        // Otherwise they wait for the first layout change, so that the fitMotionMatrix call in
        // onSizeChanged, which runs during layout, cannot overwrite the restored motionMatrix.
        if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
            configuration = state.configuration
            contentMatrix.set(state.matrix)
            viewMatrix.set(state.savedMatrix)
            motionMatrix.set(state.initialMatrix)
            resetMotionItems()
        } else {
            addOnLayoutChangeListener(object : OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // The listener removes itself first, so the restore runs only once.
                    v.removeOnLayoutChangeListener(this)
                    configuration = state.configuration
                    contentMatrix.set(state.matrix)
                    viewMatrix.set(state.savedMatrix)
                    motionMatrix.set(state.initialMatrix)
                    resetMotionItems()
                }
            })
        }
        invalidate()
    }

    override fun onSaveInstanceState(): Parcelable? {
        // Returns null when the superclass saves nothing. baseScale holds savedSaturation, scale
        // holds backgroundSaturation, and matrix, savedMatrix and initialMatrix hold the content,
        // view and motion matrices.
        return super.onSaveInstanceState()?.let {
            SegmentationViewState(it).apply {
                baseScale = savedSaturation
                scale = backgroundSaturation
                matrix = contentMatrix
                savedMatrix = viewMatrix
                initialMatrix = motionMatrix
                configuration = this@SegmentationView.configuration
            }
        }
    }


    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // viewRect follows the new measured size. With an image present, the image and trail base
        // are refitted and viewBounds is derived again from the refitted imageMatrix.
        viewWidth = measuredWidth.toFloat()
        val viewHeight = measuredHeight.toFloat()
        viewRect.set(0f, 0f, viewWidth, viewHeight)
        if (imageBounds.width() > 0f) {
            fitImageMatrix()
            fitMotionMatrix()
            imageMatrix.mapRect(viewBounds, imageBounds)
            invalidate()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Loads and the shadow job stopped at detach run again on reattach.
        if (isBackgroundLoadPending) {
            isBackgroundLoadPending = false
            setBackgroundLoadResult(lastBackgroundLoadResult)
        }
        if (isShapeLoadPending) {
            isShapeLoadPending = false
            setShapeLoadResult(shapeLoadResult)
        }
        // Only a job cancelled earlier is rebuilt, from the current mask.
        if (shadowJob?.isCancelled == true) {
            generateShadowPath(editedMaskBitmap)
        }
    }

    override fun onDetachedFromWindow() {
        // The pending flags are read before disposing, because after dispose every disposable
        // reports itself disposed.
        isBackgroundLoadPending = backgroundLoadDisposable?.isDisposed == false
        isShapeLoadPending = shapeLoadDisposable?.isDisposed == false
        shadowJob?.cancel()
        backgroundLoadDisposable?.dispose()
        shapeLoadDisposable?.dispose()
        super.onDetachedFromWindow()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event == null) return false
        // Each event goes to the scale, gesture and rotation detectors registered for the current
        // segmentation type; a type without handlers throws IllegalStateException. The event
        // counts as handled if the scale or gesture detector returns true, and the rotation
        // detector counts whenever it ran without throwing.
        val handlers = gestureHandlers.handlers
        val scaleDetector = handlers[segmentationType!!]?.scaleGestureDetector
            ?: throw IllegalStateException("segmentation type is not supported")
        val isScaleDetector = scaleDetector.onTouchEvent(event)

        val gestureDetector = handlers[segmentationType!!]?.gestureDetector
            ?: throw IllegalStateException("segmentation type is not supported")

        val isGestureDetector = gestureDetector.onTouchEvent(event)

        val isRotationDetector = try {
            val rotationDetector = handlers[segmentationType!!]?.rotationDetector
                ?: throw IllegalStateException("segmentation type is not supported")
            rotationDetector.onTouchEvent(event)
            true
        } catch (exception: Exception) {
            false
        }
        return isScaleDetector || isGestureDetector || isRotationDetector
    }

    /**
     * Every item starts from motionMatrix and is moved a further 1/n of the way toward
     * imageMatrix's translation per index, so the last item lands exactly on the image position.
     * Alphas rise in integer steps of configuration.size / n. Example: n = 4, motion x -200, image
     * x 0, size 255 put the copies at -150, -100, -50 and 0 with alphas 63, 126, 189 and 252.
     */
    fun updateMotionItems() {
        motionItems.forEach { it.motionMatrix.set(motionMatrix) }
        val motionMatrixValues = FloatArray(9)
        motionMatrix.getValues(motionMatrixValues)
        val imageMatrixValues = FloatArray(9)
        imageMatrix.getValues(imageMatrixValues)
        val motionX = motionMatrixValues[Matrix.MTRANS_X]
        val motionY = motionMatrixValues[Matrix.MTRANS_Y]
        val imageX = imageMatrixValues[Matrix.MTRANS_X]
        val imageY = imageMatrixValues[Matrix.MTRANS_Y]
        val partCountX = (imageX - motionX) / motionItems.size
        val partCountY = (imageY - motionY) / motionItems.size
        val alphaStep = (configuration.size / motionItems.size)
        motionItems.forEachIndexed { index, motionDataItem ->
            motionDataItem.motionMatrix.postTranslate(
                partCountX * (index + 1),
                partCountY * (index + 1)
            )
            motionDataItem.motionAlpha = alphaStep * (index + 1)
        }
        invalidate()
    }

    ///////////////////////
    //  Menu actions
    ///////////////////////

    fun applySaturation(saturation: Float, isOriginal: Boolean) {
        // With isOriginal the value also becomes savedSaturation, the value restored when a loaded
        // background arrives.
        if (isOriginal) {
            savedSaturation = saturation
        }
        // Sets the background layer's saturation: 0 renders grey and 1 leaves the colors
        // unchanged.
        saturationMatrix.setSaturation(saturation)
        backgroundPaint.colorFilter = ColorMatrixColorFilter(saturationMatrix)
        invalidate()
    }

    fun updateBlurLevel(progress: Int, showProgressAnimation: Boolean) {
        // The level is kept in configuration.offsetX, and backgroundBitmap is blurred with radius
        // progress * 2.5, truncated: level 8 gives 20.
        configuration.offsetX = progress
        blurProcessor.submitBitmap(
            backgroundBitmap,
            (progress * 10f / 4).toInt(),
            showProgressAnimation
        ) {
            // The callback stores the result and places it with the matrix of whichever layer was
            // blurred, the loaded background or the source, pre-scaled by blurProcessor.scale.
            blurredBitmap = it
            if (backgroundResult?.backgroundBitmapItem?.bitmap != null && backgroundResult?.backgroundBitmapItem?.bitmap?.isRecycled == false) {
                blurMatrix.set(backgroundMatrix)
            } else {
                blurMatrix.set(imageMatrix)
            }
            blurMatrix.preScale(blurProcessor.scale, blurProcessor.scale)
            invalidate()
        }
    }

    /**
     * Sets the [BackgroundResult] to display it on the screen
     *
     * @param backgroundLoadResult [BackgroundResult]
     * @return void
     */
    fun setBackgroundLoadResult(backgroundLoadResult: BackgroundResult?) {
        // Kept so that a load cut off by detaching can be replayed on reattach.
        lastBackgroundLoadResult = backgroundLoadResult
        // Returning to the source background also clears the user transform.
        if (backgroundLoadResult is BackgroundResult.Empty) {
            viewMatrix.reset()
        }
        // Only the newest load may deliver.
        backgroundLoadDisposable?.dispose()

        // Each kind of result becomes a stream of Resource<BackgroundBitmapResult>. Bitmap loads
        // and failed-data loads go through ServiceContainer's loaders, Empty becomes a Source
        // item, Success becomes an Empty item, and a custom result wraps its bitmap. A null result
        // throws.
        backgroundLoadDisposable = when (backgroundLoadResult) {
            is BackgroundResult.BackgroundLoadResult -> {
                backgroundLoader.bitmapLoader
                    .backgroundLoadAction(backgroundLoadResult)
            }

            is BackgroundResult.DataLoadResult -> {
                backgroundLoader.failedBitmapLoader
                    .failedBackgroundLoadAction(backgroundLoadResult)
            }

            is BackgroundResult.Empty -> {
                Observable.just(
                    Resource(
                        Status.SUCCESS,
                        BackgroundBitmapResult(BackgroundBitmapItem.Source()),
                        null
                    )
                )
            }

            is BackgroundResult.Success -> {
                Observable.just(
                    Resource(
                        Status.SUCCESS,
                        BackgroundBitmapResult(BackgroundBitmapItem.Empty()),
                        null
                    )
                )
            }

            is BackgroundResult.CustomLoadResult -> {
                Observable.just(
                    Resource(
                        Status.SUCCESS,
                        BackgroundBitmapResult(
                            BackgroundBitmapItem.Custom(
                                backgroundLoadResult.backgroundItem.customBitmap
                            )
                        ),
                        null
                    )
                )
            }

            null -> throw IllegalArgumentException("Can not handle this background result. $backgroundLoadResult")
        }
            .map { it }
            .subscribeOn(SchedulerHolder.computationScheduler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Resources without SUCCESS status are dropped, and the current background stays.
                if (it.status == Status.SUCCESS) {
                    backgroundResult = it.data!!
                    // Saturation hand-off: while pending, the background follows the subject's
                    // saturation. A loaded, downloaded or custom bitmap ends that state, gets
                    // savedSaturation back and notifies the listener. Returning to Source restarts
                    // it with backgroundSaturation.
                    if (isSaturationPending
                        && (backgroundResult?.backgroundBitmapItem is BackgroundBitmapItem.Loaded
                                || backgroundResult?.backgroundBitmapItem is BackgroundBitmapItem.Downloaded
                                || backgroundResult?.backgroundBitmapItem is BackgroundBitmapItem.Custom)
                    ) {
                        isSaturationPending = false
                        applySaturation(saturation = savedSaturation, isOriginal = true)
                        backgroundSaturationChangeListener?.invoke(savedSaturation)
                    } else if (isSaturationPending.not()
                        && backgroundResult?.backgroundBitmapItem is BackgroundBitmapItem.Source
                    ) {
                        isSaturationPending = true
                        applySaturation(saturation = backgroundSaturation, isOriginal = false)
                    }
                    backgroundBounds.set(
                        0f,
                        0f,
                        (backgroundResult!!.backgroundBitmapItem?.bitmap?.width ?: 0).toFloat(),
                        (backgroundResult!!.backgroundBitmapItem?.bitmap?.height ?: 0).toFloat()
                    )
                    // Center-crop by the larger ratio. Example: viewBounds 1080x540 at top 690 and
                    // a 1000x1000 bitmap give scale max(1.08, 0.54) = 1.08, tx 0 and ty (540 -
                    // 1080) / 2 + 690 = 420.
                    val scale = Math.max(
                        viewBounds.width() / backgroundBounds.width(),
                        viewBounds.height() / backgroundBounds.height()
                    )
                    val tx = (viewBounds.width() - backgroundBounds.width() * scale) / 2f + viewBounds.left
                    val ty = (viewBounds.height() - backgroundBounds.height() * scale) / 2f + viewBounds.top
                    backgroundMatrix.setScale(scale, scale)
                    backgroundMatrix.postTranslate(tx, ty)
                    invalidate()
                    // The blur is re-run at the stored level, because backgroundBitmap may now be
                    // a different bitmap.
                    updateBlurLevel(
                        configuration.offsetX,
                        showProgressAnimation = true
                    )
                    invalidate()
                }
            }
    }

    /**
     * Marks whether a background category is selected; selecting one resets the view matrix.
     *
     * @param backgroundCategory [Boolean]
     * @return void
     */
    fun setBackgroundModuleBackgroundCategory(backgroundCategory: Boolean) {
        isBackgroundCategory = backgroundCategory
        invalidate()
        if (isBackgroundCategory) {
            viewMatrix.reset()
            invalidate()
        }
    }

    /**
     * Sets the saturation of the masked foreground layer and, while saturation is pending,
     * of the background layer as well.
     *
     * @param color [Float]
     * @return void
     */
    fun setBackgroundSaturation(color: Float) {
        backgroundSaturation = color
        backgroundSaturationMatrix.setSaturation(backgroundSaturation)
        maskPaint.colorFilter = ColorMatrixColorFilter(backgroundSaturationMatrix)
        invalidate()
        if (isSaturationPending) {
            applySaturation(saturation = color, isOriginal = false)
        }
    }

    /**
     * Sets the source [Bitmap] and fits it into the view.
     *
     * @param bitmap [Bitmap]
     * @return void
     */
    fun setBitmap(bitmap: Bitmap?) {
        // Order matters here: imageBounds must hold the new size before fitting, viewBounds can
        // only be derived after imageMatrix is fitted, and the blur is recomputed last.
        this.sourceBitmap = bitmap
        imageBounds.set(
            0f,
            0f,
            sourceBitmap?.width?.toFloat() ?: 0f,
            sourceBitmap?.height?.toFloat() ?: 0f
        )
        fitImageMatrix()
        fitMotionMatrix()
        imageMatrix.mapRect(viewBounds, imageBounds)
        updateBlurLevel(
            configuration.offsetX,
            showProgressAnimation = true
        )
        invalidate()
    }

    /**
     * Sets the [SegmentationType] to display right action to the user
     *
     * @param type [SegmentationType]
     * @return void
     */
    fun setCurrentSegmentationType(type: SegmentationType) {
        this.segmentationType = type
        // On the first switch to MOTION, motionMatrix is passed to animateTranslateX, whose
        // callback re-spreads the trail copies and redraws; motionSetupState keeps this from
        // happening again.
        if (type == SegmentationType.MOTION && motionSetupState.isMotionOnBoarded.not()) {
            motionSetupState.isMotionOnBoarded = true
            motionMatrix.animateTranslateX {
                updateMotionItems()
                invalidate()
            }
        }
    }

    fun setCompletedSegmentationResult(result: SegmentationResult.Success?) {
        // A null result is ignored; otherwise its preview bitmap becomes the mask, and in
        // BACKGROUND mode a new shadow is generated from it.
        if (result == null) return
        this.editedMaskBitmap = result.previewBitmap
        generateShadowPath(editedMaskBitmap)
        invalidate()
    }

    fun setEditedMaskBitmap(bitmap: Bitmap?) {
        // A null mask is accepted too; in BACKGROUND mode it then produces an empty shadow.
        this.editedMaskBitmap = bitmap
        generateShadowPath(bitmap)
        invalidate()
    }

    /**
     * Applies a hue rotation of [colorValue] degrees to the shape layers.
     *
     * @param colorValue [Int]
     * @return void
     */
    fun setShapeColorFilter(colorValue: Int) {
        // Ignored until a shape load state has been set; the hue value is kept in
        // configuration.offsetY.
        if (shapeLoadResult == null) return
        configuration.offsetY = colorValue
        val matrix = ColorMatrix()
        // Degrees to radians: 90 gives π/2, so cos 0 and sin 1. At 0 the identity ColorMatrix is
        // used unchanged.
        val angleRadians = (colorValue / 180f) * Math.PI.toFloat()

        if (angleRadians != 0f) {
            val cosVal = cos(angleRadians)
            val sinVal = sin(angleRadians)

            val rwgt = 0.213f
            val gwgt = 0.715f
            val bwgt = 0.072f
            val rotationMatrix = ColorMatrix(
                floatArrayOf(
                    rwgt + cosVal * (1 - rwgt) + sinVal * -rwgt, gwgt + cosVal * -gwgt + sinVal * -gwgt, bwgt + cosVal * -bwgt + sinVal * (1 - bwgt), 0f, 0f,
                    rwgt + cosVal * -rwgt + sinVal * 0.143f, gwgt + cosVal * (1 - gwgt) + sinVal * 0.14f, bwgt + cosVal * -bwgt + sinVal * -0.283f, 0f, 0f,
                    rwgt + cosVal * -rwgt + sinVal * -(1 - rwgt), gwgt + cosVal * -gwgt + sinVal * gwgt, bwgt + cosVal * (1 - bwgt) + sinVal * bwgt, 0f, 0f,
                    0f, 0f, 0f, 1f, 0f,
                    0f, 0f, 0f, 0f, 1f
                )
            )

            matrix.postConcat(rotationMatrix)
        }
        shapePaint.colorFilter = ColorMatrixColorFilter(matrix)
        invalidate()
    }

    /**
     * Sets the [ShapeLoadState] to display it on the screen
     *
     * @param shapeLoadState [ShapeLoadState]
     * @return void
     */
    fun setShapeLoadResult(shapeLoadState: ShapeLoadState?) {
        // Any hue filter is dropped for the incoming shapes, and the previous load is disposed so
        // that only this one delivers.
        this.shapeLoadResult = shapeLoadState
        shapePaint.colorFilter = null
        shapeLoadDisposable?.dispose()

        // Segmentation and combined states load through ShapeRepository, FinishedShapeState yields
        // an empty ShapeResult, which clears all shapes, and a null state throws.
        val shapeLoadObserver = when (shapeLoadState) {
            is ShapeLoadState.SegmentationShapeState -> {
                shapeRepository.shapeLoader.shapeLoadAction(
                    shapeLoadResult = shapeLoadState
                )
            }

            is ShapeLoadState.CombinedShapeState -> {
                shapeRepository.combinedShapeLoader.combinedShapeAction(combinedShapeState = shapeLoadState)
            }

            is ShapeLoadState.FinishedShapeState -> {
                Observable.just(
                    Resource(
                        Status.SUCCESS,
                        ShapeResult(ArrayList()),
                        null
                    )
                )
            }

            null -> throw IllegalArgumentException("Can not handle this shape result. $shapeLoadState")
        }
            .map { it }
            .subscribeOn(SchedulerHolder.computationScheduler)
            .observeOn(AndroidSchedulers.mainThread())
        shapeLoadDisposable = shapeLoadObserver.subscribe {
            if (it.status == Status.SUCCESS) {
                shapeResult = it.data!!
                // Only a non-empty result is repositioned; the size of the first item's bitmap
                // sets shapeBounds and the scale used for every shape.
                if (shapeLoadResult != null && shapeResult != null && shapeResult?.items?.isEmpty() == false) {
                    val shapeWidth = shapeResult?.items?.first()?.bitmap?.width ?: 0
                    val shapeHeight = shapeResult?.items?.first()?.bitmap?.height ?: 0
                    shapeBounds.set(
                        0f,
                        0f,
                        shapeWidth.toFloat(),
                        shapeHeight.toFloat()
                    )

                    // NORMAL fits at 90% of viewBounds, CENTER_CROP fills it, and any other scale
                    // type keeps pixel size. Example: viewBounds 1080x540 at top 690 with a
                    // 500x500 shape gives NORMAL min(1.944, 0.972) = 0.972, tx 297 and ty 717;
                    // CENTER_CROP gives max(2.16, 1.08) = 2.16.
                    val scale = when (shapeLoadResult?.shape?.scaleType) {
                        ShapeScaleType.NORMAL -> {
                            Math.min(
                                viewBounds.width() / (shapeWidth / 0.9f),
                                viewBounds.height() / (shapeHeight / 0.9f)
                            )
                        }

                        ShapeScaleType.CENTER_CROP -> {
                            Math.max(
                                viewBounds.width() / shapeWidth,
                                viewBounds.height() / shapeHeight
                            )
                        }

                        else -> 1f
                    }
                    val tx = (viewBounds.width() - shapeWidth * scale) / 2f + viewBounds.left
                    val ty = (viewBounds.height() - shapeHeight * scale) / 2f + viewBounds.top
                    // After a restore the saved contentMatrix is kept once; later loads place the
                    // shapes afresh.
                    if (openType == OpenType.FROM_SAVED_STATE) {
                        openType = OpenType.FROM_USER
                    } else {
                        contentMatrix.setScale(scale, scale)
                        contentMatrix.postTranslate(tx, ty)
                    }
                }
                invalidate()
            }
        }
    }
}
