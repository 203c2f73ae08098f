/*
 * Renders an editing preview that stacks several layers in order: a backdrop fill, a background
 * picture, a cut-out subject with a mirrored reflection, a drip shape that erases part of that
 * subject, and a shadow overlay limited to the subject mask. Background and drip bitmaps arrive
 * through RxJava loads that run on the io scheduler and are applied on the main thread. The
 * segmentation result supplies sourceRect, the subject and mask bitmaps and, through fitMatrix,
 * their place in the view. Pinch and drag gestures edit transformMatrix, and onVerticalScroll
 * moves offsetMatrix and refreshes mappedRect, which onDraw and getResult both read. getResult
 * repeats the onDraw layer sequence into a 1200x1500 bitmap, and the two gesture matrices go
 * through the saved instance state.
 */
package com.elvalia.imagedriplib

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.GradientDrawable.Orientation
import android.os.Handler
import android.os.Parcelable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import androidx.core.content.ContextCompat
import app.background.loader.BackgroundBitmapResult
import app.background.loader.AssetBackgroundLoader
import app.background.loader.AssetProvider
import app.background.loader.FileBackgroundLoader
import com.elvalia.imagedriplib.view.background.backgroundloader.BackgroundLoadState
import com.elvalia.imagedriplib.view.drip.colorpicker.DripColor
import com.elvalia.imagedriplib.view.drip.colorpicker.DripOrientationMapper
import com.elvalia.imagedriplib.view.drip.driploader.DripLoadResult
import com.elvalia.imagedriplib.view.main.segmentation.SegmentationResult
import drip.loader.DripBitmapResult
import drip.loader.DripLoaderComponents
import app.ext.disposeSafely
import extensions.sequientialMap as withBitmap
import app.drip.gesture.DripGestureControllers
import app.drip.gesture.FreeGestureController
import app.drip.gesture.VerticalGestureController
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlin.math.min

/**
 * Acts as its own gesture listener: segmentationHandlers is built with this instance, so the
 * scale, scroll and vertical-scroll callbacks below are where touches become matrix changes.
 */
class DripOverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = DEFAULT_FLAG
) : View(context, attrs, defStyle), FreeGestureController.FreeGestureListener,
    VerticalGestureController.VerticalGestureListener {

    init {
        // Needed for onSaveInstanceState to be called, though the framework still only saves views
        // that have an id.
        isSaveEnabled = true
    }

    /**
     * Allocated at 1.5 times the first mask's height: the top part holds the mask and the bottom
     * third holds a vertically mirrored copy, as drawn in setEditedMaskBitmap.
     */
    private var maskBitmap: Bitmap? = null
    /**
     * Same 1.5-height layout as maskBitmap, filled by setImageBitmap; the mask decides which of
     * its pixels show.
     */
    private var imageBitmap: Bitmap? = null
    private var imageCanvas: Canvas? = null
    private var maskCanvas: Canvas? = null
    private var backgroundDisposable: Disposable? = null
    /**
     * Kept so setSelectedColor can check the background's color id and so onAttachedToWindow can
     * restart an unfinished load.
     */
    private var backgroundLoadResult: BackgroundLoadState? = null
    /**
     * Latest loaded background; its bitmap is drawn with baseMatrix beneath the subject.
     */
    private var segmentationResult: BackgroundBitmapResult? = null
    private var segmentationType: DripSegmentationType? = null
    private var selectedColor: DripColor? = null
    private var openType: OpenType = OpenType.FROM_USER
    private var dripLoadDisposable: Disposable? = null
    /**
     * Kept so an unfinished drip load can be restarted after the view is reattached.
     */
    private var lastDripLoadResult: DripLoadResult? = null
    /**
     * Set in onDetachedFromWindow only when the load subscription was still live; it is consumed
     * by the next attach.
     */
    private var reloadBackgroundOnAttach = false
    private var reloadDripOnAttach = false
    /**
     * Its alpha decides where the subject is erased in the DST_OUT layer; a null value means the
     * drip step draws nothing.
     */
    private var dripBitmap: Bitmap? = null
    /**
     * Drawn through offsetMatrix like the drip and then limited to the mask's opaque pixels.
     */
    private var overlayBitmap: Bitmap? = null
    private val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * As a layer paint it keeps what is underneath only where the layer has alpha; onDraw uses it
     * to clip the overlay to the mask.
     */
    private val dstInPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        isFilterBitmap = true
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
    }
    /**
     * Draws the source only where the destination already has alpha, so the image shows only
     * inside the mask.
     */
    private val srcInPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        isFilterBitmap = true
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    }
    /**
     * As a layer paint it erases what is underneath wherever the layer has alpha.
     */
    private val dstOutPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
    }
    /**
     * Output alpha is source alpha times destination alpha, so drawing the drip over opaque black
     * leaves the drip's own alpha in the layer.
     */
    private val multiplyPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.MULTIPLY)
    }
    /**
     * Fits the background into viewRect, centered; gestures never change it.
     */
    private val baseMatrix = Matrix()
    /**
     * Background size; it stays empty until a background with nonzero size arrives, which
     * onSizeChanged checks before refitting.
     */
    private val bitmapRect = RectF()
    private val backgroundLoader = AssetProvider(context)
    private val dripLoader = DripLoaderComponents(context)
    //offset matrix to translate from overlay to last canvas
    private val offsetMatrix = Matrix()
    //offset matrix to translate from canvas to overlay canvas
    private val offsetInverseMatrix = Matrix()
    /**
     * Drip bitmap bounds in its own pixels, the space offsetMatrix maps from.
     */
    private val imageRect = RectF()
    private val clipRect = RectF()
    /**
     * viewRect mapped back into drip-bitmap coordinates by onVerticalScroll; its bottom is how far
     * below the drip the erased strip reaches.
     */
    private val mappedRect = RectF()
    /**
     * The no-argument Handler binds to the looper of the constructing thread; it is only used for
     * the timer that hides the outline.
     */
    private val handler: Handler = Handler()
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 3f
        color = ContextCompat.getColor(context, R.color.color_blue)
        isAntiAlias = true
        isDither = true
    }
    /**
     * Fills canvasRect behind the background with either a solid color or a gradient set by
     * applyColorGradient.
     */
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var showOutline = true
    /**
     * Maps image and mask bitmap coordinates into view coordinates; updateDisplayMatrix sets it
     * from sourceRect.
     */
    private val fitMatrix = Matrix()
    /**
     * sourceRect mapped through fitMatrix, i.e. the subject's on-screen box before gestures;
     * gradient endpoints are taken from it.
     */
    private val fittedRect = RectF()
    /**
     * The largest centered 4:5 area of the view, set in onSizeChanged; every fit and the export
     * scale derive from it.
     */
    private val viewRect = RectF()

    /**
     * FROM_SAVED_STATE stops the next fitInitialImage from overwriting an offsetMatrix that was
     * restored from saved state.
     */
    enum class OpenType {
        FROM_USER, FROM_SAVED_STATE
    }

    /**
     * Replaces any running background load; a null state throws before a new load starts, but only
     * after the previous load has been disposed.
     */
    fun setBackgroundLoadResult(
        backgroundLoadResult: BackgroundLoadState?
    ) {
        this.backgroundLoadResult = backgroundLoadResult

        backgroundDisposable.disposeSafely()
        // Segmented and Downloaded states load asynchronously, while Empty emits an immediate
        // success whose bitmap is null.
        val backgroundObservable: Observable<Resource<BackgroundBitmapResult>> = when (backgroundLoadResult) {
            is BackgroundLoadState.Segmented -> Observable.create(AssetBackgroundLoader(backgroundLoader, backgroundLoadResult))
            is BackgroundLoadState.Downloaded -> Observable.create(FileBackgroundLoader(backgroundLoadResult))
            is BackgroundLoadState.Empty -> Observable.just(
                Resource(Status.SUCCESS, BackgroundBitmapResult(null), null)
            )
            null -> throw IllegalArgumentException("Can not handle this background result. $backgroundLoadResult")
        }
        // Loading runs on the io scheduler and the result is applied on the main thread, because
        // it mutates view state and calls invalidate.
        backgroundDisposable = backgroundObservable
            .filter { result -> result.status == Status.SUCCESS }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { result ->
                if (result.status == Status.SUCCESS) {
                    // Throws if a success arrives without data.
                    segmentationResult = result.data!!
                    val bitmapWidth: Int = (segmentationResult?.backgroundBitmapItem?.bitmap?.width ?: 0)
                    val bitmapHeight: Int = (segmentationResult?.backgroundBitmapItem?.bitmap?.height ?: 0)
                    // A null background bitmap yields 0 here, leaving bitmapRect and baseMatrix at
                    // their previous values.
                    if(bitmapWidth!=0 && bitmapHeight!=0){
                        bitmapRect.set(
                            0f, 0f, bitmapWidth.toFloat(), bitmapHeight.toFloat()
                        )
                        //update matrix
                        val scale = min(viewRect.width() / bitmapRect.width(), viewRect.height() / bitmapRect.height())
                        val translateX = viewRect.left + (viewRect.width() - bitmapRect.width() * scale) / 2f
                        val translateY = viewRect.top + (viewRect.height() - bitmapRect.height() * scale) / 2f
                        baseMatrix.setScale(scale, scale)
                        baseMatrix.postTranslate(translateX, translateY)

                        invalidate()
                    }

                    invalidate()
                }
            }
    }

    /**
     * Replaces any running drip load; EmptyDripResult clears both drip and overlay by delivering
     * null bitmaps.
     */
    fun setDripLoadResult(loadResult: DripLoadResult?) {
        dripLoadDisposable.disposeSafely()
        lastDripLoadResult = loadResult
        val dripObservable: Observable<Resource<DripBitmapResult>> = when (loadResult) {
            is DripLoadResult.SegmentationDripResult -> dripLoader.assetLoader.loadDrip(loadResult)
            is DripLoadResult.CombinedDripResult -> dripLoader.fileLoader.loadDrip(loadResult)
            is DripLoadResult.EmptyDripResult -> Observable.just(
                Resource(Status.SUCCESS, DripBitmapResult(null, null), null)
            )
            null -> throw IllegalArgumentException("Can not handle this background result. $loadResult")
        }
        dripLoadDisposable = dripObservable
            .filter { result -> result.status == Status.SUCCESS }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { result ->
                if (result.status == Status.SUCCESS) {
                    // Read before the assignment so only the first drip after an empty state
                    // triggers the initial fit; later drips keep the user's placement.
                    val isFirst = dripBitmap == null
                    dripBitmap = result.data?.dripBitmapItem?.bitmap
                    overlayBitmap = result.data?.shadowBitmapItem?.bitmap
                    if (isFirst) {
                        fitInitialImage()
                    }
                    invalidate()
                    // Each result restarts the one-second timer, so the outline disappears one
                    // second after the latest drip arrives.
                    handler.removeCallbacksAndMessages(null)
                    handler.postDelayed({
                        showOutline = false
                        invalidate()
                    }, 1000)
                }
            }
        invalidate()
    }

    /**
     * Must be called before any touch reaches the view, because onTouchEvent force-unwraps this
     * value; it also gates the outline in onDraw.
     */
    fun setCurrentSegmentationType(segmentationType: DripSegmentationType) {
        this.segmentationType = segmentationType
    }

    /**
     * A null argument only triggers a redraw and keeps the current mask.
     */
    fun setEditedMaskBitmap(editedMaskBitmap: Bitmap?){
        editedMaskBitmap?.let {
            if(maskBitmap==null){
                maskBitmap = Bitmap.createBitmap(editedMaskBitmap.width, (1.5f*editedMaskBitmap.height).toInt(), Bitmap.Config.ARGB_8888)
                maskCanvas = Canvas(maskBitmap!!)
            }

            //#1 mask
            maskCanvas!!.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
            // The identity matrix draws the mask at the top of the taller bitmap.
            val matrix = Matrix()
            maskCanvas!!.drawBitmap(editedMaskBitmap, matrix, bitmapPaint)
            // Mirrors about the bitmap's bottom edge: for height 100 the map is y to 200 − y, so
            // row 90 lands at 110 and row 50 at 150, the last row; rows above 50 fall outside.
            matrix.setScale(1f, -1f, editedMaskBitmap.width/2f, editedMaskBitmap.height.toFloat())
            maskCanvas!!.drawBitmap(editedMaskBitmap, matrix, bitmapPaint)

            invalidate()
        }
        invalidate()
    }



    fun setSelectedColor(dripColor: DripColor) {
        // Any null on this chain counts as empty, so the color is ignored unless the background
        // has a color id.
        val isColorIdEmpty = backgroundLoadResult?.backgroundItem?.backgroundColorId?.isEmpty() ?: true
        if (isColorIdEmpty) {
            return
        }
        selectedColor = dripColor
        //Apply color gradient to the fill paint
        applyColorGradient(dripColor)
        // Redraws because fillPaint now holds the new color or gradient.
        invalidate()
    }

    /**
     * Null is ignored. sourceRect must be set before setImageBitmap, because that call runs
     * updateDisplayMatrix, which reads sourceRect.
     */
    fun setCompletedSegmentationResult(editScenarioModel: SegmentationResult.Success?) {
        if (editScenarioModel == null)
            return
        //Set initial matrix using provided rect.
        sourceRect.set(editScenarioModel.segmentedRect)
        // The model's maskBitmap becomes imageBitmap and its resultBitmap becomes maskBitmap, as
        // written here.
        setImageBitmap(editScenarioModel.maskBitmap)
        setEditedMaskBitmap(editScenarioModel.resultBitmap)
    }

    //* Result section *//
    fun getResultBitmapObservable() : Single<Resource<Bitmap>> = Single.create{ emitter ->
        emitResultBitmap(this, emitter)
    }

    companion object {
        const val DEFAULT_FLAG = 0

        /**
         * Always completes through onSuccess, even when no bitmap exists, so subscribers must
         * check the Status of the Resource. getResult runs on whatever thread subscribes.
         */
        private fun emitResultBitmap(dripOverlayView: DripOverlayView, emitter: SingleEmitter<Resource<Bitmap>>) {
            val resultBitmap: Bitmap? = dripOverlayView.getResult()

            //Return result bitmap or error
            if(resultBitmap != null){
                val successResource = Resource(
                    Status.SUCCESS,
                    resultBitmap,
                    null
                )
                emitter.onSuccess(successResource)
            }
            else{
                val errorResource = Resource<Bitmap>(
                    Status.ERROR,
                    null,
                    IllegalStateException("ZenlaNiaEditFragment: Can not get result bitmap")
                )
                emitter.onSuccess(errorResource)
            }
        }
    }

    /**
     * Repeats the onDraw layer stack into an offscreen 1200x1500 bitmap without the outline; it
     * returns null before the first size change, while viewRect is still empty.
     */
    private fun getResult(): Bitmap?{
        val bitmapWidth = viewRect.width()
        val bitmapHeight = viewRect.height()
        if(bitmapWidth == 0f || bitmapHeight == 0f)
            return null
        // scale the view rect to fit the 1200x1500 output bitmap
        val bitmapScale = min(1200/bitmapWidth, 1500/bitmapHeight)
        val canvas = Canvas()
        // 1200x1500 is 4:5 like viewRect, so both ratios above are equal and no letterboxing
        // appears.
        val bitmap = Bitmap.createBitmap(1200, 1500, Bitmap.Config.ARGB_8888)
        canvas.setBitmap(bitmap)
        val fittedMatrix = Matrix()
        // The translation is applied first, then the scale: with viewRect (0,285,1080,1635) the
        // scale is 1200/1080 ≈ 1.11, so the top edge maps to 0 and the bottom to 1350 × 1.11 =
        // 1500.
        fittedMatrix.preTranslate(-viewRect.left, -viewRect.top)
        fittedMatrix.postScale(bitmapScale, bitmapScale)

        canvas.concat(fittedMatrix)
        // canvasRect is in view coordinates, so after the concat it covers the whole output
        // bitmap.
        canvas.clipRect(canvasRect)
        canvas.drawRect(canvasRect, fillPaint)
        val backgroundBitmap = segmentationResult?.backgroundBitmapItem?.bitmap
        if (backgroundBitmap != null && !backgroundBitmap.isRecycled)
            canvas.drawBitmap(backgroundBitmap, baseMatrix, bitmapPaint)
        // Outer layer isolates the transformed subject so the erase and mask modes below affect
        // only it, not the background.
        val count = canvas.saveLayer(null, bitmapPaint, Canvas.ALL_SAVE_FLAG)
        canvas.concat(transformMatrix)
        // Mask layer: the mask is drawn first, so the SRC_IN image draw keeps only its masked
        // pixels.
        val maskCount = canvas.saveLayer(null, bitmapPaint, Canvas.ALL_SAVE_FLAG)
        withBitmap(maskBitmap) {
            canvas.drawBitmap(it, fitMatrix, bitmapPaint)
        }
        withBitmap(imageBitmap) {
            canvas.drawBitmap(it, fitMatrix, srcInPaint)
        }
        canvas.restoreToCount(maskCount)
        // Drip layer composited with DST_OUT, so on restore it erases the subject wherever this
        // layer ended up opaque.
        val dripCount = canvas.saveLayer(null, dstOutPaint, Canvas.ALL_SAVE_FLAG)
        canvas.concat(offsetMatrix)
        clipRect.set(imageRect)
        // Stretches the clip down to the view's bottom in drip coordinates, so the whole strip
        // under the drip is included.
        clipRect.bottom = mappedRect.bottom
        // In drip-bitmap units: 2 wider on each side and 2 lower at the top, so the black fill
        // spills past the drip's sides but not above it.
        clipRect.left -= 2
        clipRect.right += 2
        clipRect.top += 2
        canvas.clipRect(clipRect)
        val dripImage = dripBitmap
        if (dripImage != null && !dripImage.isRecycled) {
            // Black fills the clip; multiply then copies the drip's alpha over the area it covers.
            // Transparent drip pixels erase nothing, while opaque ones, the side margins and the
            // strip below are erased.
            canvas.drawColor(Color.BLACK)
            canvas.drawBitmap(dripImage, 0f, 0f, multiplyPaint)
        }
        canvas.restoreToCount(dripCount)
        // Unlike onDraw, the mask is drawn first here and the overlay goes into a SRC_IN layer;
        // both orders keep the overlay only where the mask is opaque.
        val overlayCount = canvas.saveLayer(null, bitmapPaint, Canvas.ALL_SAVE_FLAG)
        withBitmap(maskBitmap) {
            canvas.drawBitmap(it, fitMatrix, bitmapPaint)
        }
        val maskedOverlayCount = canvas.saveLayer(null, srcInPaint, Canvas.ALL_SAVE_FLAG)
        withBitmap(overlayBitmap) {
            canvas.drawBitmap(it, offsetMatrix, bitmapPaint)
        }
        canvas.restoreToCount(maskedOverlayCount)
        canvas.restoreToCount(overlayCount)
        canvas.restoreToCount(count)
        return bitmap
    }

    //* Draw section *//
    private fun setImageBitmap(segmentationBitmap: Bitmap?) {
        // Sets imageBitmap to the given bitmap plus its mirrored copy, then refits fitMatrix; null
        // does nothing.
        segmentationBitmap?.let { newImageBitmap ->
            imageBounds.set(
                0f,
                0f,
                segmentationBitmap.width.toFloat(),
                segmentationBitmap.height.toFloat()
            )

            // Allocated only on the first call; later calls draw into the same bitmap at its first
            // size.
            if (imageBitmap == null) {
                imageBitmap = Bitmap.createBitmap(segmentationBitmap.width, (1.5f*segmentationBitmap.height).toInt(), Bitmap.Config.ARGB_8888)
                imageCanvas = Canvas(imageBitmap!!)
            }
            // Clears the old content first, because the new frame's transparent pixels would
            // otherwise show what was drawn before.
            imageCanvas!!.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
            //#1 image
            val matrix = Matrix()
            imageCanvas!!.drawBitmap(newImageBitmap, matrix, bitmapPaint)
            //#2 image
            matrix.setScale(
                1f,
                -1f,
                segmentationBitmap.width / 2f,
                segmentationBitmap.height.toFloat()
            )
            imageCanvas!!.drawBitmap(newImageBitmap, matrix, bitmapPaint)

            // Recomputes fitMatrix, fittedRect and the gradient for the current sourceRect.
            updateDisplayMatrix()
            invalidate()
        }
    }

    /**
     * Example: viewRect (0,0,800,1000) and sourceRect (100,50,300,450) give scale min(3, 1.875) =
     * 1.875, translateX 25 and translateY 31.25, so sourceRect maps to (212.5,125,587.5,875).
     */
    fun updateDisplayMatrix() {
        // fit the source rect into 75% of the view rect, centered
        val scale = min(viewRect.width() * 0.75f / sourceRect.width(), viewRect.height() * 0.75f / sourceRect.height())
        val translateX = viewRect.left - sourceRect.left * scale + (viewRect.width() - sourceRect.width()*scale)/2f
        val translateY = viewRect.top - sourceRect.top * scale + (viewRect.height() - sourceRect.height()*scale)/2f
        fitMatrix.setScale(scale, scale)
        fitMatrix.postTranslate(translateX, translateY)
        // Before sourceRect is set its size is 0, the scale is infinite and 0 × infinity yields
        // NaN, which applyColorGradient checks for.
        fitMatrix.mapRect(fittedRect, sourceRect)
        // The gradient endpoints depend on fittedRect, so a stored color has to be reapplied after
        // every refit.
        selectedColor?.let { applyColorGradient(it) }
        invalidate()
    }

    /**
     * Two equal colors give a solid fill; otherwise a CLAMP linear gradient spans fittedRect along
     * the orientation mapped from the color's angle.
     */
    private fun applyColorGradient(color: DripColor) {
        val colors = color.colorList
        if (colors.size == 2 && colors[0] == colors[1]) {
            fillPaint.color = Color.parseColor(colors[0])
            fillPaint.shader = null
            return
        }
        // Skips the gradient while fittedRect is still NaN, before the first segmentation result;
        // the previous shader stays.
        if (fittedRect.left.isNaN()) {
            return
        }
        // Straight orientations start at the middle of an edge and diagonal ones at a corner;
        // endPoint below is always the opposite point.
        val startPoint = when (DripOrientationMapper.toOrientation(color.angle)) {
            Orientation.LEFT_RIGHT -> PointF(
                fittedRect.left,
                fittedRect.bottom - fittedRect.height() / 2.0f
            )
            Orientation.TL_BR -> PointF(fittedRect.left, fittedRect.top)
            Orientation.TOP_BOTTOM -> PointF(
                fittedRect.right - fittedRect.width() / 2.0f,
                fittedRect.top
            )
            Orientation.TR_BL -> PointF(fittedRect.right, fittedRect.top)
            Orientation.RIGHT_LEFT -> PointF(
                fittedRect.right,
                fittedRect.bottom - fittedRect.height() / 2.0f
            )
            Orientation.BR_TL -> PointF(fittedRect.right, fittedRect.bottom)
            Orientation.BOTTOM_TOP -> PointF(
                fittedRect.right - fittedRect.width() / 2.0f,
                fittedRect.bottom
            )
            Orientation.BL_TR -> PointF(fittedRect.left, fittedRect.bottom)
        }

        val endPoint = when (DripOrientationMapper.toOrientation(color.angle)) {
            Orientation.LEFT_RIGHT -> PointF(
                fittedRect.right,
                fittedRect.bottom - fittedRect.height() / 2.0f
            )
            Orientation.TL_BR -> PointF(fittedRect.right, fittedRect.bottom)
            Orientation.TOP_BOTTOM -> PointF(
                fittedRect.right - fittedRect.width() / 2.0f,
                fittedRect.bottom
            )
            Orientation.TR_BL -> PointF(fittedRect.left, fittedRect.bottom)
            Orientation.RIGHT_LEFT -> PointF(
                fittedRect.left,
                fittedRect.bottom - fittedRect.height() / 2.0f
            )
            Orientation.BR_TL -> PointF(fittedRect.left, fittedRect.top)
            Orientation.BOTTOM_TOP -> PointF(
                fittedRect.right - fittedRect.width() / 2.0f,
                fittedRect.top
            )
            Orientation.BL_TR -> PointF(fittedRect.right, fittedRect.top)
        }

        // A null positions array spaces the parsed colors evenly from startPoint to endPoint.
        fillPaint.shader = LinearGradient(
            startPoint.x,
            startPoint.y,
            endPoint.x,
            endPoint.y,
            colors.mapIndexed { index, item ->
                Color.parseColor(colors[index])
            }.toIntArray(),
            null,
            Shader.TileMode.CLAMP
        )
    }

    /**
     * Fits the drip inside sourceRect, centered horizontally and aligned to its bottom, then maps
     * it to view coordinates through fitMatrix. Example: sourceRect (100,50,300,450) and a 400x400
     * drip give scale 0.5, translateX 100 and translateY 250.
     */
    private fun fitInitialImage() {
        dripBitmap?.let { bitmap ->
            imageRect.set(
                0f,
                0f,
                bitmap.width.toFloat(),
                bitmap.height.toFloat()
            )
            val scale = min(sourceRect.width() / imageRect.width(), sourceRect.height() / imageRect.height())
            val translateX = sourceRect.left + (sourceRect.width() - imageRect.width() * scale) / 2f
            val translateY = sourceRect.top + sourceRect.height() - (imageRect.height() * scale)

            // A matrix restored from saved state is kept once; openType then reverts, so later
            // size changes refit.
            if (openType == OpenType.FROM_USER) {
                offsetMatrix.setScale(scale, scale)
                offsetMatrix.postTranslate(translateX, translateY)
                offsetMatrix.postConcat(fitMatrix)
                // Zero distance moves nothing and only recomputes mappedRect for the new
                // offsetMatrix.
                onVerticalScroll(0f /* scrolling is not done here */)
            }

            openType = OpenType.FROM_USER

            // Each fit shows the outline again, until the drip timer or a touch release hides it.
            showOutline = true

            invalidate()
        }
    }

    /**
     * Restarts only the loads that were interrupted by the last detach, using the stored inputs.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (reloadBackgroundOnAttach) {
            reloadBackgroundOnAttach = false
            setBackgroundLoadResult(backgroundLoadResult)
        }
        if (reloadDripOnAttach) {
            reloadDripOnAttach = false
            setDripLoadResult(lastDripLoadResult)
        }
    }

    override fun onDetachedFromWindow() {
        handler.removeCallbacksAndMessages(null)
        // The subscription is still not disposed only while it is live, so finished loads are not
        // repeated.
        reloadBackgroundOnAttach = backgroundDisposable?.isDisposed == false
        reloadDripOnAttach = dripLoadDisposable?.isDisposed == false
        backgroundDisposable.disposeSafely()
        dripLoadDisposable.disposeSafely()
        super.onDetachedFromWindow()
    }

    /**
     * Same layer stack as getResult, drawn in view coordinates, plus the drip outline.
     */
    override fun onDraw(canvas: Canvas) {
        // Nothing outside the 4:5 viewRect is drawn.
        canvas.clipRect(canvasRect)
        canvas.drawRect(canvasRect, fillPaint)
        val backgroundBitmap = segmentationResult?.backgroundBitmapItem?.bitmap
        if (backgroundBitmap != null && !backgroundBitmap.isRecycled)
            canvas.drawBitmap(backgroundBitmap, baseMatrix, bitmapPaint)
        // Outer layer: the transformMatrix concat below moves the subject, drip and overlay
        // together, while the fill and background stay put.
        val count = canvas.saveLayer(null, bitmapPaint, Canvas.ALL_SAVE_FLAG)
        //add scrolling offset
        canvas.concat(transformMatrix)
        val maskCount = canvas.saveLayer(null, bitmapPaint, Canvas.ALL_SAVE_FLAG)
        withBitmap(maskBitmap) {
            canvas.drawBitmap(it, fitMatrix, bitmapPaint)
        }
        withBitmap(imageBitmap) {
            canvas.drawBitmap(it, fitMatrix, srcInPaint)
        }
        canvas.restoreToCount(maskCount)
        // Erase layer; see getResult for how black plus multiply turns the drip and the strip
        // below it into erased area.
        val dripCount = canvas.saveLayer(null, dstOutPaint, Canvas.ALL_SAVE_FLAG)
        canvas.concat(offsetMatrix)
        clipRect.set(imageRect)
        clipRect.bottom = mappedRect.bottom
        clipRect.left -= 2
        clipRect.right += 2
        clipRect.top += 2
        canvas.clipRect(clipRect)
        val bitmap = dripBitmap
        if (bitmap != null && !bitmap.isRecycled) {
            canvas.drawColor(Color.BLACK)
            canvas.drawBitmap(bitmap, 0f, 0f, multiplyPaint)
        }
        canvas.restoreToCount(dripCount)
        // The overlay is drawn first, and the DST_IN layer with the mask then trims it to the
        // subject.
        val overlayCount = canvas.saveLayer(null, bitmapPaint, Canvas.ALL_SAVE_FLAG)
        withBitmap(overlayBitmap) {
            canvas.drawBitmap(it, offsetMatrix, bitmapPaint)
        }
        val maskedOverlayCount = canvas.saveLayer(null, dstInPaint, Canvas.ALL_SAVE_FLAG)
        withBitmap(maskBitmap) {
            canvas.drawBitmap(it, fitMatrix, bitmapPaint)
        }
        canvas.restoreToCount(maskedOverlayCount)
        canvas.restoreToCount(overlayCount)
        // draw outline
        if (showOutline && segmentationType == DripSegmentationType.DRIP_OVERLAY) {
            // The outline is the drip's bounds drawn through offsetMatrix, only for DRIP_OVERLAY
            // and only while showOutline is set.
            val strokeCount = canvas.saveLayer(null, bitmapPaint, Canvas.ALL_SAVE_FLAG)
            canvas.concat(offsetMatrix)
            canvas.drawRect(imageRect, strokePaint)
            canvas.restoreToCount(strokeCount)
        }

        canvas.restoreToCount(count)
    }

    /**
     * Restored matrices are applied now if a layout is done, otherwise after the next layout, so
     * the onSizeChanged refit cannot overwrite them.
     */
    override fun onRestoreInstanceState(state: Parcelable) {
        if (state is DripOverlayViewState) {
            super.onRestoreInstanceState(state.superState)
            // A non-identity overlay matrix marks the state as restored, so fitInitialImage keeps
            // it on the first drip result.
            if (state.overlayMatrix != Matrix())
                openType = OpenType.FROM_SAVED_STATE
            if (isLaidOut && !isLayoutRequested) {
                transformMatrix.set(state.matrix)
                offsetMatrix.set(state.overlayMatrix)
                onVerticalScroll(0f /* scrolling is not done here */)
                invalidate()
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
                        // One-shot listener: removed before doing its work, so later layouts do
                        // not reset the matrices.
                        v.removeOnLayoutChangeListener(this)
                        transformMatrix.set(state.matrix)
                        offsetMatrix.set(state.overlayMatrix)
                        onVerticalScroll(0f /* scrolling is not done here */)
                        invalidate()
                    }
                })
            }
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    override fun onSaveInstanceState(): Parcelable? {
        // Returns null when the superclass saves nothing, and then no matrices are saved.
        val state = DripOverlayViewState(super.onSaveInstanceState() ?: return null)
        state.matrix = transformMatrix
        state.overlayMatrix = offsetMatrix
        return state
    }

    /**
     * Computes viewRect as the largest centered 4:5 box, then refits the background, the subject
     * and the drip to it.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val targetWidth = getMeasuredWidth().toFloat()
        val targetHeight = getMeasuredHeight().toFloat()
        // Height a 4:5 box of full width would need. 1080x1920 gives 1350 ≤ 1920, so padding is
        // 285 and viewRect is (0,285,1080,1635); 1080x1200 instead gives side padding 60 and
        // (60,0,1020,1200).
        val targetRatio = targetWidth / 0.8f
        viewRect.run {
            val padding = (targetHeight - targetRatio)/2f
            if (targetRatio <= targetHeight) {
                viewRect.set(0f, padding, targetWidth, targetHeight-padding)
            } else {
                val padding = (targetWidth - 0.8f * targetHeight)/2f
                viewRect.set(padding, 0f, targetWidth-padding, targetHeight)
            }
        }

        // canvasRect serves as the clip and fill area in both onDraw and getResult.
        canvasRect.set(viewRect)
        if (!bitmapRect.isEmpty) {
            val scale = min(viewRect.width() / bitmapRect.width(), viewRect.height() / bitmapRect.height())
            val translateX = viewRect.left + (viewRect.width() - bitmapRect.width() * scale) / 2f
            val translateY = viewRect.top + (viewRect.height() - bitmapRect.height() * scale) / 2f
            baseMatrix.setScale(scale, scale)
            baseMatrix.postTranslate(translateX, translateY)
        }
        updateDisplayMatrix()
        // Runs after updateDisplayMatrix because offsetMatrix is concatenated with the new
        // fitMatrix.
        fitInitialImage()
    }

    /**
     * The outline stays visible during touches and hides when the finger lifts; gestures are
     * routed to the controllers registered for segmentationType.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(
        event: MotionEvent?
    ): Boolean {
        // The outline shows while a finger is down and hides on release.
        showOutline = !(event != null && event.action == MotionEvent.ACTION_UP)
        invalidate()
        if (event != null) {
            // A type with no registered controllers throws here instead of ignoring the touch.
            val scaleHandler =
                segmentationHandlers.controllersByType[segmentationType!!]?.scaleDetector
                    ?: throw IllegalStateException("segmentation type is not supported")
            val scaleGestureProcessed = scaleHandler.onTouchEvent(event)
            val dragHandler =
                segmentationHandlers.controllersByType[segmentationType!!]?.gestureDetector
                    ?: throw IllegalStateException("segmentation type is not supported")
            val dragGestureProcessed =
                dragHandler.onTouchEvent(event)
            // A missing rotate detector or any error it throws yields false rather than
            // propagating; otherwise rotate counts as handled.
            val rotateGestureProcessed = try {
                val rotateHandler =
                    segmentationHandlers.controllersByType[segmentationType!!]?.rotateDetector
                        ?: throw IllegalStateException("segmentation type is not supported")
                rotateHandler.onTouchEvent(event)
                true
            } catch (e: Exception) {
                false
            }
            // All three detectors receive every event before the results are combined.
            return scaleGestureProcessed || dragGestureProcessed || rotateGestureProcessed
        }
        return false
    }

    /**
     * Zooms transformMatrix around the pinch focus, limiting each step to 0.1..5 and the total
     * scale to 0.5 or more.
     */
    override fun onScale(detector: ScaleGestureDetector) {
        val inverseMatrix = inverseMatrix
        inverseMatrix.reset()
        // The inverse maps the screen focus into pre-transform coordinates, so preScale pivots
        // there and the focus stays fixed on screen.
        transformMatrix.invert(inverseMatrix)

        touchPoints[0] = detector.focusX
        touchPoints[1] = detector.focusY
        inverseMatrix.mapPoints(touchPoints)

        val factor = detector.scaleFactor.coerceAtMost(5f).coerceAtLeast(0.1f)
        transformMatrix.preScale(
            factor,
            factor,
            touchPoints[0],
            touchPoints[1]
        )
        // MSCALE_X and MSKEW_Y are s·cosθ and s·sinθ for scale s and rotation θ, so rScale
        // recovers s even when the matrix is rotated.
        transformMatrix.getValues(matrixValues)
        val scaleX = matrixValues[Matrix.MSCALE_X]
        val scaleY = matrixValues[Matrix.MSKEW_Y]
        val rScale = Math.sqrt(scaleY.toDouble() * scaleY + scaleX * scaleX).toFloat()
        // keep the zoom at 0.5 or more
        if (rScale < 0.5f) {
            // Zoom below 0.5 is scaled back up to exactly 0.5. Example: rScale 0.4 gives minScaleFactor
            // 1.25.
            val minScaleFactor = 0.5f / rScale
            transformMatrix.preScale(
                minScaleFactor,
                minScaleFactor,
                touchPoints[0],
                touchPoints[1]
            )
        }


        // Zero distance only recomputes mappedRect for the new zoom.
        onVerticalScroll(0f /* scrolling is not done here */)
        invalidate()
    }

    override fun onScaleEnd(detector: ScaleGestureDetector) {
    }

    override fun onScroll(
        distanceX: Float,
        distanceY: Float
    ) {
        // postTranslate acts in screen space, so the pan is in pixels whatever the zoom.
        transformMatrix.postTranslate(-distanceX, -distanceY)
        onVerticalScroll(0f /* scrolling is not done here */)
        invalidate()
    }

    override fun onRotateFinished() {
    }

    override fun onRotateStarted() {
    }

    /**
     * Shifts the drip and overlay vertically, then stores viewRect mapped into drip coordinates in
     * mappedRect.
     */
    override fun onVerticalScroll(distance: Float) {

        val inverse = inverseZoomMatrix
        transformMatrix.invert(inverse)
        // Converts screen distance to content distance; mapRadius is unsigned, hence the sign.
        // Under a 2x zoom a distance of 10 gives dy 5.
        var dy = inverse.mapRadius(distance)
        dy = kotlin.math.sign(distance) * dy
        offsetMatrix.postTranslate(0f, -dy)
        offsetMatrix.invert(offsetInverseMatrix)
        // Screen to drip coordinates is the inverse transform followed by the inverse offset, the
        // reverse of the draw order.
        inverse.postConcat(offsetInverseMatrix)
        inverse.mapRect(mappedRect, viewRect)

        invalidate()
    }

    /**
     * Initialized after the fields above, so no code above may use it during construction.
     */
    private val segmentationHandlers = DripGestureControllers(this)
    private val touchPoints = FloatArray(2)
    private val inverseMatrix = Matrix()
    private val inverseZoomMatrix = Matrix()
    /**
     * User zoom and pan; applied to the subject, drip and overlay but not to the background.
     */
    private val transformMatrix = Matrix()
    /**
     * Subject bounds in image-bitmap coordinates, taken from the segmentation result; fitMatrix
     * and the drip fit derive from it.
     */
    private val sourceRect = RectF()
    private val canvasRect = RectF()

    private val imageBounds = RectF()
    private val matrixValues = FloatArray(9)
}
