/*
 * Shows a bitmap through the native image handler on a GL surface and lets the user pinch-zoom it.
 * setBitmap queues two GL-thread steps in order: it initialises the handler with an ARGB_8888
 * bitmap and fits the viewport, then creates a deform filter sized to the view and attaches it.
 * The scale listener runs on the UI thread and updates the zoom matrix and viewport. onDrawFrame
 * reads that viewport on the GL thread, so viewRect, imageRect and viewPort are shared under lock.
 * Frames are drawn only on requestRender, which the scale, resize and load paths call.
 */
package com.elvalia.bodyeditorlib.ui.bodyedit

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.PixelFormat
import android.graphics.RectF
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import android.util.AttributeSet
import android.util.Log
import android.view.ScaleGestureDetector
import com.elvalia.bodyeditorlib.data.surface.SurfaceLifecycleType
import gl.viewport.ViewPortInfo
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10
import kotlin.math.min
import org.wysaid.nativePort.CGEDeformFilterWrapper
import org.wysaid.nativePort.CGEImageHandler
import transformutils.getScale

class BodyEditView : GLSurfaceView, GLSurfaceView.Renderer {

    companion object {

        const val ZERO = 0
    }

    /**
     * Receives CREATED, CHANGED and DRAW_FRAME from the renderer callbacks, so it runs on the GL
     * thread.
     */
    private var onSurfaceLifecycleCallback: ((SurfaceLifecycleType) -> Unit)? = null
    /**
     * Runs after a viewport recomputation: on the UI thread from the scale listener, and on the GL
     * thread from calculateViewPort.
     */
    private var onViewPortChangeCallback: (() -> Unit)? = null

    val imageHandler = CGEImageHandler()
    val viewPort = ViewPortInfo()
    /**
     * Recreated for every bitmap and left null when native creation fails, so callers must check
     * it.
     */
    var deformWrapper: CGEDeformFilterWrapper? = null
    var renderEnabled = true
    /**
     * Guards viewRect, imageRect and viewPort, which both the UI-thread scale listener and the GL
     * thread touch.
     */
    val lock = Any()

    /** How many touch steps may wait on the GL thread at once; a move beyond that is dropped. */
    var freeEventSlots = 2
    var lastTouchX = 0f
    var lastTouchY = 0f
    private var deformMode = 1

    val touchSlop = 0.03f
    val maxUndoSteps = 200.0f

    /** Strength of one bloat, slim or height step (half the push intensity). */
    val effectStrength = touchSlop / 2

    private val viewRect = RectF()
    private val imageRect = RectF()
    private val bitmapBounds = RectF()

    /**
     * Int.MIN_VALUE makes the first onSurfaceChanged always count as a size change.
     */
    private var viewHeight = Int.MIN_VALUE
    private var viewWidth = Int.MIN_VALUE

    private var bitmap: Bitmap? = null

    private var pivotX: Float = 0f
    private var pivotY: Float = 0f
    var dirty: Boolean = false
    var flipped: Boolean = false
    private val matrix = Matrix()

    val scaleDetector: ScaleGestureDetector

    @Suppress("unused")
    constructor(context: Context) : this(context, null)

    @Suppress("unused")
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        scaleDetector = ScaleGestureDetector(
            context,
            object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
                override fun onScale(detector: ScaleGestureDetector): Boolean {
                    matrix.postScale(
                        detector.scaleFactor,
                        detector.scaleFactor,
                        detector.focusX,
                        detector.focusY
                    )

                    // now calculate extend

                    val extend = matrix.getScale()

                    // keep the scale between 1 and 5
                    if (extend < 1) {
                        // Post-scaling by the ratio puts the value back on the bound: a reading of
                        // 0.8 gives 1.25, and 0.8 × 1.25 = 1; above 5, a reading of 6 gives 5/6.
                        val diff = 1.0F / extend
                        matrix.postScale(diff, diff, detector.focusX, detector.focusY)
                    } else if (extend > 5) {
                        val diff = 5.0F / extend
                        matrix.postScale(diff, diff, detector.focusX, detector.focusY)
                    }

                    var horizontalMove = 0.0F
                    var verticalMove = 0.0F

                    // On each axis, an image larger than the view is pushed so no gap shows at its
                    // edges, and a smaller one is centred.
                    synchronized(lock) {
                        val mappedRect = RectF()
                        matrix.mapRect(mappedRect, imageRect)

                        if (viewRect.width() < mappedRect.width()) {
                            if (mappedRect.left > viewRect.left) {
                                horizontalMove = viewRect.left - mappedRect.left
                            }

                            if (mappedRect.right < viewRect.right) {
                                horizontalMove = viewRect.right - mappedRect.right
                            }

                        } else {
                            // View 1080 wide, image 960 wide at left 100: (1080 - 960) / 2 - 100 =
                            // -40, which moves the image to left 60.
                            horizontalMove = ((viewRect.width() - mappedRect.width()) / 2) - mappedRect.left
                        }

                        if (viewRect.height() < mappedRect.height()) {
                            if (mappedRect.top > viewRect.top) {
                                verticalMove = viewRect.top - mappedRect.top
                            }

                            if (mappedRect.bottom < viewRect.bottom) {
                                verticalMove = viewRect.bottom - mappedRect.bottom
                            }
                        } else {
                            verticalMove = ((viewRect.height() - mappedRect.height()) / 2) - mappedRect.top
                        }

                        matrix.postTranslate(horizontalMove, verticalMove)

                        val imageTransformedRectF = RectF()
                        matrix.mapRect(imageTransformedRectF, imageRect)

                        with(viewPort) {
                            // The viewport takes the zoomed size but is centred on the view by
                            // size difference alone; the matrix translation is not passed into it.
                            x = ((viewRect.width() - imageTransformedRectF.width()) / 2.0F).toInt()
                            y = ((viewRect.height() - imageTransformedRectF.height()) / 2.0F).toInt()
                            width = imageTransformedRectF.width().toInt()
                            height = imageTransformedRectF.height().toInt()
                        }
                    }

                    onViewPortChangeCallback?.invoke()

                    requestRender()

                    return true
                }
            }
        )

        // GLES 2 context with 8-bit RGBA and a depth buffer but no stencil; in when-dirty mode
        // every state change must call requestRender to be seen.
        setEGLContextClientVersion(2)
        setEGLConfigChooser(8, 8, 8, 8, 8, 0)
        holder.setFormat(PixelFormat.RGBA_8888)
        setRenderer(this)
        renderMode = RENDERMODE_WHEN_DIRTY
    }

    /**
     * Runs on the GL thread after the handler is initialised, because it attaches the filter to
     * that handler. The size only shrinks to fit viewRect: 3000 × 2000 in a 1080 × 1920 view gives
     * s = 0.36 and a 1080 × 720 filter.
     */
    private fun setDeformWrapper(bitmap: Bitmap) {

        var bw = bitmap.width.toFloat()
        var bh = bitmap.height.toFloat()

        val s = min(viewRect.width() / bw, viewRect.height() / bh)

        if (s < 1) {
            bw *= s
            bh *= s
        }

        // every time bitmap recreated deform wrapper be recreated
        var wrapper: CGEDeformFilterWrapper? = CGEDeformFilterWrapper(
            bw.toInt(),
            bh.toInt()
        )
        val nativeAddress = wrapper!!.a
        // A zero value is treated as failed creation: the error is logged and deformWrapper stays
        // null.
        if (nativeAddress == 0L) {
            if (nativeAddress != 0L) {
                wrapper.nativeRelease(nativeAddress)
                wrapper.a = 0L
            }
            Log.e("libCGE_java", "CGEDeformFilterWrapper.create failed!")
            wrapper = null
        }
        deformWrapper = wrapper

        if (wrapper != null) {
            // Gives the filter 200 undo steps, makes it the handler's filter and runs the
            // handler's filters once.
            wrapper.nativeSetUndoSteps(wrapper.a, 200)
            imageHandler.nativeSetFilterWithAddress(imageHandler.a, wrapper.a)
            imageHandler.nativeProcessingFilters(imageHandler.a)
        }
    }

    /**
     * Runs [runnable] on the GL thread and requests a new frame.
     */
    fun queueRunnable(runnable: Runnable) {
        // requestRender follows the runnable on the GL thread, so its result is drawn in
        // when-dirty mode.
        queueEvent {
            runnable.run()
            requestRender()
        }
    }

    override fun onDrawFrame(gl: GL10?) {
        onSurfaceLifecycleCallback?.invoke(SurfaceLifecycleType.DRAW_FRAME)

        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f)
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)

        synchronized(lock) {
            // Read under lock because the scale listener writes viewPort on the UI thread.
            GLES20.glViewport(viewPort.x, viewPort.y, viewPort.width, viewPort.height)
        }

        imageHandler.nativeDrawResult(imageHandler.a)
    }

    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        // A repeated call with the same size is ignored, so the callback and the refit run once
        // for each real size change.
        if (viewWidth != width || viewHeight != height) {
            onSurfaceLifecycleCallback?.invoke(SurfaceLifecycleType.CHANGED)

            synchronized(lock) {
                viewRect.set(0f, 0f, width.toFloat(), height.toFloat())
            }

            viewWidth = width
            viewHeight = height

            // A bitmap set before the surface had a size gets its viewport here; a recycled one is
            // skipped.
            bitmap?.let { loadedBitmap ->
                if (!loadedBitmap.isRecycled) {
                    calculateViewPort(loadedBitmap)
                }
            }

            requestRender()
        }
    }

    /**
     * Fits the bitmap inside viewRect at its own aspect ratio and stores the result as imageRect
     * and as the viewport. Bitmap 1000 × 2000 (ratio 0.5) in a 1080 × 1920 view (ratio 0.5625):
     * 0.5 / 0.5625 < 1, so the height fills, giving 960 × 1920 at x 60. A 2000 × 1000 bitmap fills
     * the width instead: 1080 × 540 at y 690.
     */
    private fun calculateViewPort(loadedBitmap: Bitmap) {

        synchronized(lock) {
            val bitmapRatio = loadedBitmap.width.toFloat() / loadedBitmap.height.toFloat()
            val viewRatio = viewRect.width() / viewRect.height()

            val isCalculationRelatedWidth = bitmapRatio / viewRatio < 1

            val (fitWidth, fitHeight) = when {
                isCalculationRelatedWidth -> Pair(viewRect.height() * bitmapRatio, viewRect.height())
                else -> Pair(viewRect.width(), viewRect.width() / bitmapRatio)
            }

            imageRect.left = ((viewRect.width() - fitWidth) / 2)
            imageRect.top = ((viewRect.height() - fitHeight) / 2)

            imageRect.right = imageRect.left + fitWidth
            imageRect.bottom = imageRect.top + fitHeight

            viewPort.apply {
                x = ((viewRect.width() - fitWidth) / 2).toInt()
                y = ((viewRect.height() - fitHeight) / 2).toInt()
                width = fitWidth.toInt()
                height = fitHeight.toInt()
            }
        }
        onViewPortChangeCallback?.invoke()
    }

    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        GLES20.glDisable(GLES20.GL_DEPTH_TEST)
        GLES20.glDisable(GLES20.GL_STENCIL_TEST)
        // A y scale of -1 mirrors the drawn result vertically.
        imageHandler.nativeSetDrawerFlipScale(imageHandler.a, 1f, -1f)
        onSurfaceLifecycleCallback?.invoke(SurfaceLifecycleType.CREATED)
    }

    /**
     * Calculate image rect with current view port.
     *
     * @return rect object of image area.
     */
    val imageRectF: RectF
        get() {
            // The zoomed rect is clipped to the view: (-50, 100, 1200, 900) in a 1080-wide view
            // becomes (0, 100, 1080, 900).
            val mappedRect = RectF()
            matrix.mapRect(mappedRect, imageRect)

            return RectF().apply {
                left = if (mappedRect.left > 0) mappedRect.left else 0f
                top = if (mappedRect.top > 0) mappedRect.top else 0f
                right = if (mappedRect.right < viewRect.right) mappedRect.right else viewRect.right
                bottom =
                    if (mappedRect.bottom < viewRect.bottom) mappedRect.bottom else viewRect.bottom
            }
        }

    /**
     * How the image is fitted into the view.
     */
    @Suppress("unused")
    var modeOfDisplay = DisplayMode.DISPLAY_ASPECT_FILL

    /**
     * Sets bitmap that will be shown.
     *
     * @param bitmap new bitmap to display.
     */
    fun setBitmap(bitmap: Bitmap) {
        // Stored at once so onSurfaceChanged can fit it later. GLSurfaceView runs queued events in
        // order, so the handler is initialised before the deform filter is created.
        this.bitmap = bitmap
        if (!bitmap.isRecycled) {
            bitmapBounds.set(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
            queueEvent {
                // the native handler is given an ARGB_8888 copy when needed
                val argbBitmap = if (bitmap.config != Bitmap.Config.ARGB_8888) {
                    bitmap.copy(Bitmap.Config.ARGB_8888, false)
                } else {
                    bitmap
                }
                // On a failed init, neither the viewport nor a frame is updated, though the filter
                // step still runs.
                if (imageHandler.nativeInitWithBitmap(imageHandler.a, argbBitmap)) {
                    // Reads this.bitmap rather than the captured one, so the fit follows whichever
                    // bitmap was set last.
                    this.bitmap?.let { loadedBitmap ->
                        if (!loadedBitmap.isRecycled) {
                            calculateViewPort(loadedBitmap)
                        }
                    }
                    requestRender()
                }
            }
            queueEvent {
                setDeformWrapper(bitmap)
            }
        }
    }

    /**
     * Sets listener to listen changes on surface lifecycle.
     *
     * @param callback callback to run surface lifecycle changes.
     */
    fun setOnSurfaceLifecycleListener(callback: ((SurfaceLifecycleType) -> Unit)?) {
        onSurfaceLifecycleCallback = callback
    }

    /**
     * Sets callback to listen changes on view port.
     *
     * @param callback callback to run on view port changes.
     */
    fun setOnViewPortChangeListener(callback: (() -> Unit)?) {
        this.onViewPortChangeCallback = callback
    }
}
