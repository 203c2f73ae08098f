/*
 * Composites three bitmaps in one View and exports the result. The segmented bitmap sets the
 * visible shape, the HDR bitmap is drawn in grayscale inside that shape, and the mask bitmap is
 * screened on top. Drawing passes through imageMatrix (bitmap fitted to the view), then baseMatrix
 * (crop fitted to the view), then userMatrix (pan and zoom); the mask has its own maskMatrix. A
 * single tap switches touchFocusType, which decides whether gestures move the whole picture or
 * only the mask. The HDR result must arrive and be fitted before a crop or mask placement works,
 * and masks load asynchronously.
 */
package com.elvalia.doubleexposurelib.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.os.Parcelable
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import androidx.core.content.ContextCompat
import com.elvalia.japperlib.data.Status
import com.elvalia.doubleexposurelib.R
import com.elvalia.doubleexposurelib.gesture.BackgroundGestureListenerProvider
import com.elvalia.doubleexposurelib.gesture.MaskGestureProvider
import com.elvalia.doubleexposurelib.gesture.TouchFocusProviders
import com.elvalia.doubleexposurelib.gesture.TouchFocusType
import com.elvalia.doubleexposurelib.hdr.HdrFilterResult
import com.elvalia.doubleexposurelib.maskloader.MaskResult
import com.elvalia.doubleexposurelib.util.extensions.animateToMatrix
import com.elvalia.doubleexposurelib.util.extensions.area
import app.ext.disposeSafely
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sign
import kotlin.math.sqrt
import app.assets.ImageDependencies
import app.assets.MaskBitmapResult
import app.data.resource.Resource
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Receives callbacks from both the background and the mask gesture interfaces; onTouchEvent
 * forwards events only to the handlers registered for the current touchFocusType.
 */
class SyvaVexView : View, BackgroundGestureListenerProvider.Listener, MaskGestureProvider.GestureCallbacks {

    companion object {
        const val DEFAULT_INT = 0
    }

    /**
     * Starts as MASK and is flipped by each single tap. It picks the gesture handlers in
     * onTouchEvent and whether onDraw outlines the mask.
     */
    private var touchFocusType: TouchFocusType
    private val maskPaint: Paint
    private var sourceBitmap: Bitmap? = null
    /**
     * Outermost transform in onDraw, holding the screen-space pan and zoom. setCropRect resets it,
     * and onBackgroundGestureEnd animates it back into place.
     */
    private val userMatrix: Matrix
    /**
     * Holds the per-focus-type handlers that onTouchEvent looks up through
     * handlers[touchFocusType].
     */
    private val backgroundGestureListener = TouchFocusProviders(this)
    private val gestureDetector: GestureDetector
    /**
     * Maps the fitted-image space into the view so the current crop fills it. fitSourceToView
     * resets it to identity, and setCropRect rebuilds it.
     */
    private val baseMatrix: Matrix
    /**
     * Visible and exported region in fitted-image space (the output of imageMatrix). It equals
     * sourceRect until setCropRect narrows it to the crop.
     */
    private val clipRect: RectF
    private val hdrPaint: Paint
    /**
     * Bitmap bounds after imageMatrix, meaning where the fitted image lies in the view. It also
     * bounds the compositing layer.
     */
    private val sourceRect: RectF
    private val strokePaint: Paint
    private val bitmapPaint: Paint
    /**
     * Maps HDR bitmap pixels to a fit-center placement in the view; set only by fitSourceToView.
     */
    private val imageMatrix: Matrix
    /**
     * Crop restored from saved state, in bitmap pixels. setHdrResultCompleted applies it at most
     * once.
     */
    private val hdrCropRect = RectF()
    /**
     * Buffer returned by getMaskMatrixValues; each call overwrites it.
     */
    private val maskMatrixValues = FloatArray(9)
    private val maskRect: RectF
    /**
     * Current crop in HDR bitmap pixel coordinates, which fixes the output size of getResult.
     * fitSourceToView resets it to the whole bitmap.
     */
    val croppedRect = RectF()
    private var loadState = DEFAULT_INT
    private var maskLoadDisposable: Disposable? = null
    private val bitmapRect: RectF
    private val maskRepository: ImageDependencies
    /**
     * Maps mask bitmap pixels into the same fitted-image space as imageMatrix. fitMaskToView sets
     * it, and the mask gestures change it.
     */
    private val maskMatrix: Matrix
    var hdrBitmap: Bitmap? = null
    /**
     * Set on the first setHdrResultCompleted call, so a restored crop never overrides later crops.
     */
    private var hdrCropApplied = false
    var hdrResult: HdrFilterResult.SuccessResult? = null
    private var maskBitmap: Bitmap? = null
    private val viewRect: RectF
    private val scaleValues = FloatArray(9)
    private val focusPoint = FloatArray(2)
    private var sourceCanvas: Canvas? = null
    /**
     * Scratch values reused by the gesture callbacks so that each touch event avoids allocations.
     */
    private val inverseMatrix = Matrix()
    private val tempMatrix = Matrix()
    private val transformedRect = RectF()
    private val animationTargetMatrix = Matrix()
    private val tempRect = RectF()
    private val inverseBaseMatrix = Matrix()
    /**
     * Its alpha decides where the grayscale HDR image appears, because hdrPaint uses SRC_IN inside
     * the layer.
     */
    private var segmentedBitmap: Bitmap? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Builds the paints and the tap detector. The other constructors delegate here with null
     * attributes and style 0.
     */
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {

        maskRepository = ImageDependencies(context)

        touchFocusType = TouchFocusType.MASK

        bitmapRect = RectF()
        imageMatrix = Matrix()
        // SRC_IN keeps the HDR pixels only where the layer already holds segmented-bitmap alpha.
        hdrPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            isFilterBitmap = true
            xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        }
        bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG)

        maskRect = RectF()
        maskMatrix = Matrix()
        // SCREEN can only lighten what lies beneath it, so black mask areas leave the picture
        // unchanged.
        maskPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            isFilterBitmap = true
            xfermode = PorterDuffXfermode(PorterDuff.Mode.SCREEN)
        }

        sourceRect = RectF()
        viewRect = RectF()
        // Outline drawn around maskRect while the mask has touch focus.
        strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            strokeWidth = 5F
            color = ContextCompat.getColor(context, R.color.color_stroke)
            style = Paint.Style.STROKE
        }

        baseMatrix = Matrix()

        clipRect = RectF()

        val colorMatrix = ColorMatrix()

        // max(-100, -100) is -100, so progress is -100 and saturation becomes -100/100 + 1 = 0,
        // which gives full grayscale.
        val progress = min(100.0F, max(-100.0F, -100.0F))
        if (progress != 0F) {
            // Saturation matrix built from the luminance weights of each channel
            val saturation = (if (progress > 0) progress * 3 else progress) / 100f + 1f
            val inverseSaturation = 1f - saturation
            // The three weights add up to 1. At saturation 0, every output channel therefore gets
            // the same luminance sum, and the alpha row stays untouched.
            val redWeight = 0.3086f * inverseSaturation
            val greenWeight = 0.6094f * inverseSaturation
            val blueWeight = inverseSaturation * 0.082f

            val saturationMatrix = floatArrayOf(
                redWeight + saturation, greenWeight, blueWeight, 0f, 0f,
                redWeight, greenWeight + saturation, blueWeight, 0f, 0f,
                redWeight, greenWeight, blueWeight + saturation, 0f, 0f,
                0f, 0f, 0f, 1f, 0f,
                0f, 0f, 0f, 0f, 1f
            )
            val saturationColorMatrix = ColorMatrix(saturationMatrix)
            colorMatrix.postConcat(saturationColorMatrix)
        }

        // With progress at -100 this filter always turns the HDR image gray before it is
        // composited.
        hdrPaint.colorFilter = ColorMatrixColorFilter(colorMatrix)

        gestureDetector = GestureDetector(
            context,
            object : GestureDetector.SimpleOnGestureListener() {

                // Returning true makes onTouchEvent stop at the tap, so the tap is not also passed
                // to the pan and zoom handlers.
                override fun onSingleTapUp(e: MotionEvent): Boolean {
                    touchFocusType = when (touchFocusType) {
                        TouchFocusType.IMAGE -> TouchFocusType.MASK
                        TouchFocusType.MASK -> TouchFocusType.IMAGE
                    }
                    invalidate()
                    return true
                }
            })

        userMatrix = Matrix()
    }

    /**
     * Zooms userMatrix about the pinch focus. The focus is first mapped through the inverse of
     * userMatrix, because preScale works in the untransformed space and the point under the
     * fingers must stay put.
     */
    override fun onBackgroundScale(detector: ScaleGestureDetector) {

        inverseMatrix.reset()
        userMatrix.invert(inverseMatrix)
        focusPoint[0] = detector.focusX
        focusPoint[1] = detector.focusY
        inverseMatrix.mapPoints(focusPoint)

        // Limits a single step to between 0.1x and 5x, which damps erratic detector readings.
        val scaleFactorStep = detector.scaleFactor.coerceIn(0.1F, 5F)
        userMatrix.preScale(
            scaleFactorStep, scaleFactorStep,
            focusPoint[0], focusPoint[1]
        )

        // Clamp scale within limits
        userMatrix.getValues(scaleValues)
        val scaleX = scaleValues[Matrix.MSCALE_X]
        // MSCALE_X and MSKEW_Y form the first column, so their length is the x-axis scale even
        // after rotation.
        val scaleY = scaleValues[Matrix.MSKEW_Y]
        val currentScale = sqrt(scaleX * scaleX + scaleY * scaleY)
        // For example, a scale of 0.4 gets a corrective factor of 0.5/0.4 = 1.25, which gives
        // exactly 0.5. The total therefore stays between 0.5 and 5.
        if (currentScale < 0.5F) {
            val minScaleFactor = 0.5F / currentScale
            userMatrix.preScale(
                minScaleFactor, minScaleFactor,
                focusPoint[0], focusPoint[1]
            )
        } else if (currentScale > 5F) {
            val maxScaleFactor = 5F / currentScale
            userMatrix.preScale(
                maxScaleFactor, maxScaleFactor,
                focusPoint[0], focusPoint[1]
            )
        }

        invalidate()
    }

    /**
     * Gesture distances are the previous position minus the current one, so they are negated.
     * postTranslate applies the move in screen pixels.
     */
    override fun onBackgroundScroll(distanceX: Float, distanceY: Float) {

        userMatrix.postTranslate(-distanceX, -distanceY)
        invalidate()
    }

    /**
     * After a pan or zoom, snaps the picture back into place. tempRect is the visible region
     * before userMatrix is applied, and transformedRect is the same region after it.
     */
    override fun onBackgroundGestureEnd() {

        baseMatrix.mapRect(tempRect, clipRect)
        userMatrix.mapRect(transformedRect, tempRect)

        animationTargetMatrix.reset()

        val area = transformedRect.area()
        val source = tempRect.area()

        // Not zoomed in, so animate userMatrix back to identity (animationTargetMatrix was just reset).
        if (area <= source) {

            // The image is not enlarged, so animate it back to the untransformed position
            userMatrix.animateToMatrix(animationTargetMatrix) {
                invalidate()
            }
        } else {

            // The enlarged image covers the view size, so close any gap left at its edges
            if (transformedRect.width() >= viewRect.width() && transformedRect.height() >= viewRect.height()) {

                // The image is at least as wide as the view here, so only one side can show a gap.
                // For example, right at 1000 in a 1080-wide view gives dx = 80.
                val dx = when {
                    transformedRect.right < viewRect.right -> {
                        viewRect.right - transformedRect.right
                    }
                    transformedRect.left > viewRect.left -> {
                        viewRect.left - transformedRect.left
                    }
                    else -> {
                        0F
                    }
                }
                val dy = when {
                    transformedRect.bottom < viewRect.bottom -> {
                        viewRect.bottom - transformedRect.bottom
                    }
                    transformedRect.top > viewRect.top -> {
                        viewRect.top - transformedRect.top
                    }
                    else -> {
                        0F
                    }
                }
                animationTargetMatrix.set(userMatrix)
                animationTargetMatrix.postTranslate(dx, dy)
                userMatrix.animateToMatrix(animationTargetMatrix) {
                    invalidate()
                }
            } else {

                if (transformedRect.area() > tempRect.area()) {

                    // Center the enlarged image over its base area
                    animationTargetMatrix.set(userMatrix)
                    animationTargetMatrix.postTranslate(
                        -transformedRect.centerX() + tempRect.centerX(),
                        -transformedRect.centerY() + tempRect.centerY()
                    )
                    userMatrix.animateToMatrix(animationTargetMatrix) {
                        invalidate()
                    }
                }
            }
        }
    }

    /**
     * Rotates the mask about its own centre. That centre is first mapped through maskMatrix
     * because postRotate takes coordinates in the matrix's output space.
     */
    override fun onRotate(rotationDistance: Float) {

        val mapPoint = floatArrayOf(maskRect.centerX(), maskRect.centerY())
        maskMatrix.mapPoints(mapPoint)
        maskMatrix.postRotate(rotationDistance, mapPoint[0], mapPoint[1])

        invalidate()
    }

    /**
     * Converts a screen drag into fitted-image units using the inverse base and user scales. For
     * example, with a user zoom of 2, a 10px drag moves the mask 5 units.
     */
    override fun onMaskScroll(distanceX: Float, distanceY: Float) {

        baseMatrix.invert(inverseBaseMatrix)

        userMatrix.invert(tempMatrix)
        tempMatrix.preConcat(inverseBaseMatrix)

        // mapRadius returns a non-negative length, so the sign of the original distance is put
        // back next.
        val dx = tempMatrix.mapRadius(distanceX)
        val x = dx * sign(distanceX)

        val dy = tempMatrix.mapRadius(distanceY)
        val y = dy * sign(distanceY)

        maskMatrix.postTranslate(-x, -y)
        invalidate()
    }

    /**
     * Maps the pinch focus through the inverse of the full mask-to-screen chain (mask, then base,
     * then user). The result is a point in mask-bitmap pixels, so preScale keeps that spot under
     * the fingers. No scale limit is applied.
     */
    override fun onMaskScale(detector: ScaleGestureDetector) {

        inverseMatrix.reset()
        tempMatrix.set(maskMatrix)
        tempMatrix.postConcat(baseMatrix)
        tempMatrix.postConcat(userMatrix)
        tempMatrix.invert(inverseMatrix)
        focusPoint[0] = detector.focusX
        focusPoint[1] = detector.focusY
        inverseMatrix.mapPoints(focusPoint)

        maskMatrix.preScale(
            detector.scaleFactor,
            detector.scaleFactor,
            focusPoint[0],
            focusPoint[1]
        )
        invalidate()
    }

    /**
     * Renders the crop at HDR bitmap resolution. It skips userMatrix and baseMatrix, moves
     * clipRect's top-left to the origin and scales by croppedRect/clipRect. It returns null when
     * either rect has zero width or height.
     */
    private fun getResult(): Bitmap? {

        val canvasRect = croppedRect

        val canvasWidth = canvasRect.width()
        val canvasHeight = canvasRect.height()
        if (canvasWidth == 0F) return null
        if (canvasHeight == 0F) return null

        val viewRect = clipRect

        val viewWidth = viewRect.width()
        val viewHeight = viewRect.height()

        if (viewWidth == 0F) return null
        if (viewHeight == 0F) return null

        // For example, a 2000px-wide crop shown in a 500px-wide clipRect gives a ratio of 4.
        val scaleRatioForView = canvasWidth / viewWidth
        val scaledViewHeight = scaleRatioForView * viewHeight
        val scaleForHeight = canvasRect.height() / scaledViewHeight

        val resultCanvas = Canvas()
        val resultBitmap = Bitmap.createBitmap(
            canvasRect.width().toInt(),
            canvasRect.height().toInt(),
            Bitmap.Config.ARGB_8888
        )
        resultCanvas.setBitmap(resultBitmap)

        val matrix = Matrix()
        matrix.preTranslate(-viewRect.left, -viewRect.top)
        matrix.postScale(scaleRatioForView, scaleRatioForView)
        resultCanvas.concat(matrix)

        drawOnCanvas(resultCanvas)

        return resultBitmap
    }

    /**
     * Fits the HDR bitmap into the view, centred and keeping its aspect ratio. It also clears the
     * crop: croppedRect becomes the full bitmap, clipRect becomes sourceRect and baseMatrix
     * becomes identity. It does nothing while hdrBitmap is null.
     */
    private fun fitSourceToView() {
        hdrBitmap?.let { hdrInputBitmap ->

            bitmapRect.set(0F, 0F, hdrInputBitmap.width.toFloat(), hdrInputBitmap.height.toFloat())

            croppedRect.set(bitmapRect)

            val scale = viewRect.width() / bitmapRect.width()
            // For example, a 2000x1000 bitmap in a 1000x1000 view gives scale min(0.5, 1) = 0.5
            // with dx 0 and dy 250. sourceRect is then (0, 250, 1000, 750).
            val scaleForHeight = min(scale, viewRect.height() / bitmapRect.height())

            val dx = (viewRect.width() - bitmapRect.width() * scaleForHeight) / 2
            val dy = (viewRect.height() - bitmapRect.height() * scaleForHeight) / 2

            imageMatrix.setScale(scaleForHeight, scaleForHeight)
            imageMatrix.postTranslate(dx, dy)
            imageMatrix.mapRect(sourceRect, bitmapRect)

            clipRect.set(sourceRect)

            baseMatrix.reset()

            invalidate()
        }
    }

    /**
     * Scales the mask so it covers sourceRect entirely, using the larger of the two ratios, and
     * centres it in the view. It needs fitSourceToView to have set sourceRect first and does
     * nothing while maskBitmap is null.
     */
    private fun fitMaskToView() {
        maskBitmap?.let { maskBitmap ->

            maskRect.apply {
                left = 0F
                top = 0F
                right = maskBitmap.width.toFloat()
                bottom = maskBitmap.height.toFloat()
            }

            val scaleWidth = sourceRect.width() / maskRect.width()

            val scaleHeight = sourceRect.height() / maskRect.height()

            // For example, a 500x500 mask over a 1000x500 sourceRect gets scale max(2, 1) = 2,
            // giving a 1000x1000 mask whose centre matches the view's.
            val scale = scaleWidth.coerceAtLeast(scaleHeight)

            val dx = (viewRect.width() - maskRect.width() * scale) / 2

            val dy = (viewRect.height() - maskRect.height() * scale) / 2

            maskMatrix.apply {
                setScale(
                    scale,
                    scale
                )
                postTranslate(
                    dx,
                    dy
                )
            }
            invalidate()
        }
    }

    /**
     * Applies userMatrix, then baseMatrix, and clips to clipRect. It fills with white, composites
     * the segmented and HDR bitmaps in an offscreen layer, and screens the mask over them.
     */
    public override fun onDraw(canvas: Canvas) {


        canvas.concat(userMatrix)
        canvas.concat(baseMatrix)
        canvas.save()
        // The clip limits the visible area to the crop, so content outside it is not shown.
        canvas.clipRect(clipRect)
        canvas.drawColor(Color.WHITE)

        // The offscreen layer keeps SRC_IN from using the white background as its destination.
        // Without it, the whole HDR image would appear.
        val layer = canvas.saveLayer(
            sourceRect,
            bitmapPaint,
            Canvas.ALL_SAVE_FLAG
        )

        segmentedBitmap?.let { canvas.drawBitmap(it, imageMatrix, bitmapPaint) }

        hdrBitmap?.let {
            canvas.drawBitmap(
                it,
                imageMatrix,
                hdrPaint
            )
        }

        canvas.restoreToCount(layer)

        maskBitmap?.let {
            canvas.drawBitmap(
                it,
                maskMatrix,
                maskPaint
            )
        }


        // Removes the clip but keeps the user and base transforms, so the mask outline below can
        // extend past the crop.
        canvas.restore()


        when (touchFocusType) {
            TouchFocusType.MASK -> {

                // Drawing maskRect in mask coordinates makes the outline follow the mask's scale,
                // rotation and position.
                canvas.concat(maskMatrix)

                canvas.drawRect(
                    maskRect,
                    strokePaint
                )
            }
            else -> Unit
        }
    }

    /**
     * Restored bounds go only into hdrCropRect. They are applied once the HDR result arrives,
     * because setCropRect needs the fitted image first.
     */
    override fun onRestoreInstanceState(state: Parcelable) {
        if (state is SyvaVexViewState) {
            super.onRestoreInstanceState(state.superState)
            hdrCropRect.set(state.bounds)
        }
        else {
            super.onRestoreInstanceState(state)
        }
    }

    /**
     * Saves croppedRect as the bounds, and saves nothing extra when the superclass returns null.
     */
    override fun onSaveInstanceState(): Parcelable? {

        return super.onSaveInstanceState()?.let { parcelable ->

            SyvaVexViewState(parcelable).apply {
                bounds = croppedRect
            }
        }
    }

    /**
     * A size change re-fits the source before the mask, because fitMaskToView reads the new
     * sourceRect. Any crop and base transform are reset along the way.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewRect.apply {
            left = 0F
            top = 0F
            right = w.toFloat()
            bottom = h.toFloat()
        }

        fitSourceToView()
        fitMaskToView()
    }

    /**
     * Cancels any pending mask load so its callback does not run after detachment.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        maskLoadDisposable.disposeSafely()
    }

    /**
     * The tap detector runs first. After that, the scale detector, the gesture detector and the
     * extra handler for the current focus type all receive the same event.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {


        if (gestureDetector.onTouchEvent(event)) {
            return true
        }

        // A focus type with no registered handler throws.
        val scaleGestureDetector = backgroundGestureListener.handlers[touchFocusType]
            ?.getScaleGestureDetector()
            ?: throw IllegalStateException("touchFocusType type is not supported")
        val isProcessedScale = scaleGestureDetector.onTouchEvent(event)

        val gestureDetector = backgroundGestureListener.handlers[touchFocusType]
            ?.getGestureDetector()
            ?: throw IllegalStateException("touchFocusType type is not supported")
        val isProcessedGesture = gestureDetector.onTouchEvent(event)

        var isProcessedRotate = false
        // Exceptions from the extra handler are swallowed. It counts as processed only when it
        // returns normally.
        try {

            val gestureHandler = backgroundGestureListener.handlers[touchFocusType]
                ?.getGestureHandler()
                ?: throw IllegalStateException("touchFocusType type is not supported")
            gestureHandler.onTouchEvent(event)
            isProcessedRotate = true
        } catch (exception: Exception) {
            //NOP
        }

        return isProcessedScale || isProcessedGesture || isProcessedRotate
    }

    /**
     * Takes a crop in HDR bitmap pixels. It returns early on a zero-size crop or before any fit
     * has given clipRect a size, and otherwise resets userMatrix.
     */
    fun setCropRect(croppedRect: RectF) {

        val canvasWidth = croppedRect.width()
        val canvasHeight = croppedRect.height()

        if (canvasWidth == 0F) {
            return
        }
        if (canvasHeight == 0F) {
            return
        }

        val clipWidth = clipRect.width()
        val clipHeight = clipRect.height()

        if (clipWidth == 0F) {
            return
        }
        if (clipHeight == 0F) {
            return
        }

        userMatrix.reset()
        this.croppedRect.set(croppedRect)

        // For example, crop (100,100,600,600) in a 1000x1000 view gives scale 2, with dx = -200 +
        // 0 and dy = -200, so crop left 100 maps to 0.
        val widthScale = viewRect.width() / croppedRect.width()
        val scaleForHeight = min(widthScale, viewRect.height() / croppedRect.height())

        val dx =
            (-croppedRect.left * scaleForHeight) + ((viewRect.width() - croppedRect.width() * scaleForHeight) / 2)
        val dy =
            (-croppedRect.top * scaleForHeight) + ((viewRect.height() - croppedRect.height() * scaleForHeight) / 2)

        // Starting from the inverse of imageMatrix undoes the fit, so the scale and translation
        // that follow work in bitmap pixels.
        imageMatrix.invert(baseMatrix)
        baseMatrix.postScale(scaleForHeight, scaleForHeight)
        baseMatrix.postTranslate(dx, dy)

        // clipRect becomes the crop expressed in fitted-image space, the same space that onDraw
        // clips in.
        clipRect.set(croppedRect)
        imageMatrix.mapRect(clipRect)

        invalidate()
    }

    /**
     * Takes the HDR bitmap from the result and re-fits it. Only the first call applies the
     * restored hdrCropRect, and an empty one is ignored because of setCropRect's zero-size check.
     */
    fun setHdrResultCompleted(successResult: HdrFilterResult.SuccessResult?) {

        hdrResult = successResult
        hdrBitmap = hdrResult?.originalBitmap

        fitSourceToView()
        if (hdrCropApplied.not()) {
            hdrCropApplied = true
            setCropRect(hdrCropRect)
        }

        invalidate()
    }

    /**
     * Replaces the bitmap whose alpha shapes the HDR layer.
     */
    fun setEditedSegmentedBitmap(
        segmentedBitmap: Bitmap?
    ) {

        this.segmentedBitmap = segmentedBitmap
        invalidate()
    }

    /**
     * Behaves exactly like setEditedSegmentedBitmap.
     */
    fun setRawSegmentedBitmap(segmentedBitmap: Bitmap?) {

        this.segmentedBitmap = segmentedBitmap
        invalidate()
    }

    /**
     * Cancels any earlier load, picks a loader by result type and loads on the IO scheduler. Only
     * successful resources reach the main-thread handler. An empty result succeeds with a null
     * mask, which removes it. A null result throws.
     */
    fun setMaskLoadResult(
        maskLoadResult: MaskResult?,
        maskMatrixValues: FloatArray?
    ) {

        maskLoadDisposable.disposeSafely()

        val maskObservable: Observable<Resource<MaskBitmapResult>> = when (maskLoadResult) {
            is MaskResult.HdrMaskResult -> maskRepository.assetMaskLoader.loadMask(maskLoadResult)
            is MaskResult.CombinedMaskResult -> maskRepository.fileMaskLoader.loadMask(maskLoadResult)
            is MaskResult.EmptyMaskResult -> Observable.just(Resource(Status.SUCCESS, MaskBitmapResult(null), null))
            null -> throw IllegalArgumentException("Can not handle this background result.")
        }

        maskLoadDisposable = maskObservable
            .filter {
                it.isSuccess()
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { mask ->

                when (mask.status) {
                    Status.SUCCESS -> {

                        loadState = DEFAULT_INT

                        // Re-reads the HDR bitmap from hdrResult so the mask and image update
                        // together.
                        hdrBitmap = hdrResult?.originalBitmap
                        maskBitmap = mask.data?.maskBitmapItem?.mask
                        fitMaskToView()
                        // After a mask loads, touch focus always moves to the mask.
                        touchFocusType = TouchFocusType.MASK
                        invalidate()

                        // Saved matrix values, expected to be nine, replace the fitted placement
                        // that was just computed.
                        maskMatrixValues?.let {
                            maskMatrix.setValues(maskMatrixValues)
                            invalidate()
                        }
                    }
                    else -> Unit
                }
            }

        invalidate()
    }

    /**
     * Returns the same array on every call, so a later call overwrites values a caller kept.
     */
    fun getMaskMatrixValues(): FloatArray {
        maskMatrix.getValues(maskMatrixValues)
        return maskMatrixValues
    }

    /**
     * Each read creates a new Single, and getResult runs on the subscribing thread at subscription
     * time. It never signals an error: a missing result arrives as an ERROR resource.
     */
    val resultBitmapObservable: Single<Resource<Bitmap>>
        get() = Single.create { emitter ->

            getResult()?.let { bitmap ->

                emitter.onSuccess(
                    Resource(Status.SUCCESS, bitmap, null)
                )
            } ?: kotlin.run {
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
     * Creates the canvas and a bitmap the size of the HDR bitmap once, when all three rects are
     * non-empty. Later calls redraw into that same bitmap and return it. It returns null until
     * that first setup succeeds.
     */
    fun getSourceBitmap(): Bitmap? {
        if (sourceCanvas == null && !viewRect.isEmpty && !sourceRect.isEmpty && !bitmapRect.isEmpty) {

            sourceCanvas = Canvas()
            sourceBitmap = Bitmap.createBitmap(
                bitmapRect.width().toInt(),
                bitmapRect.height().toInt(),
                Bitmap.Config.ARGB_8888
            )

            // Maps sourceRect back onto the bitmap's full pixel frame. For example, a 2000px
            // bitmap fitted to 1000px gives a ratio of 2.
            val scaleRatioForView = bitmapRect.width() / sourceRect.width()
            val scaleForHeight = bitmapRect.height() / (sourceRect.height() * scaleRatioForView)

            sourceCanvas!!.setBitmap(sourceBitmap)

            val matrix = Matrix()
            matrix.preTranslate(-sourceRect.left, -sourceRect.top)
            matrix.postScale(scaleRatioForView, scaleRatioForView)
            sourceCanvas!!.concat(matrix)
        }

        drawOnCanvas(sourceCanvas)
        return sourceBitmap
    }

    /**
     * Draws the same composite as onDraw, but without the user and base transforms, the clip or
     * the mask outline. Callers supply the transform on the canvas, and a null canvas is ignored.
     */
    private fun drawOnCanvas(canvas: Canvas?) {
        if (canvas == null) return
        canvas.drawColor(Color.WHITE)

        val layer = canvas.saveLayer(sourceRect, bitmapPaint, Canvas.ALL_SAVE_FLAG)
        segmentedBitmap?.let { canvas.drawBitmap(it, imageMatrix, bitmapPaint) }
        hdrBitmap?.let { canvas.drawBitmap(it, imageMatrix, hdrPaint) }
        canvas.restoreToCount(layer)

        maskBitmap?.let { canvas.drawBitmap(it, maskMatrix, maskPaint) }
    }
}
