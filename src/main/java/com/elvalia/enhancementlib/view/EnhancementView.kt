/*
 * Draws an enhanced bitmap over its original through one shared drawMatrix that the user can pan
 * and pinch-zoom. setSrcImage decodes both bitmaps, and onSizeChanged records viewRect.
 * fitImageToView then derives the scale limits and either restores a stored matrix or centres the
 * image. onTouchEvent passes each event to the scale detector, tracks the active pointer and hands
 * drag deltas to the tracker's listener. The move and scale callbacks change drawMatrix, and
 * fitToBounds pulls the image back into the view, either at once or through a posted animation.
 */
package com.elvalia.enhancementlib.view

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
import app.bitmap.util.BitmapUtils
import ext.ifNotNull
import com.elvalia.enhancementlib.EnhancementImageTransformationData
import com.elvalia.enhancementlib.view.gesture.GestureHandler
import com.elvalia.enhancementlib.view.gesture.MotionType
import com.elvalia.enhancementlib.view.gesture.PointerTracker
import com.elvalia.enhancementlib.view.gesture.ScaleDetectorWrapper
import kotlin.math.sqrt

class EnhancementView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), PointerTracker.OnPointerMoveListener, ScaleDetectorWrapper.OnScaleListener {

  private var originalBitmap: Bitmap? = null

  /**
   * Bitmap bounds in bitmap coordinates, set in fitImageToView; onDraw clips to it and fitToBounds
   * maps it to view space.
   */
  private val bitmapRect = RectF()
  private var transformationData: EnhancementImageTransformationData? = null
  /**
   * Maps bitmap coordinates to view coordinates; getImageMatrix hands out this same instance.
   */
  private val drawMatrix = Matrix()
  private val viewRect = RectF()
  private var currentImagePath: String? = null

  /**
   * View-space bounds of the image from the last fit; pans and scales do not update it.
   */
  private val transformedRect = RectF()

  private var bitmap: Bitmap? = null

  private var animationFrame = 0
  private var animationRunnable: FitToBoundsAnimation? = null

  /**
   * When true, onDraw skips the enhanced layer; setting it does not invalidate, so the caller must
   * trigger a redraw.
   */
  var showOriginal = false

  private val originalPaint = Paint(Paint.ANTI_ALIAS_FLAG)
  private val alphaPaint = Paint(Paint.ANTI_ALIAS_FLAG)

  private val gestureHandler = GestureHandler(this)
  private val inverseMatrix = Matrix()

  /**
   * Scratch buffer reused to read matrix entries without allocating on each event.
   */
  private val matrixValues = FloatArray(9)

  // based on bitmap dimensions
  private var minScale = 1f
  private var maxScale = 1f

  /**
   * Applies a drag delta in view pixels, then clamps without animation.
   */
  override fun onPointerMove(x: Float, y: Float) {
    drawMatrix.postTranslate(x, y)
    fitToBounds(false)
    postInvalidate()
  }

  override fun onPointerUp() {
    fitToBounds(true)
  }

  /**
   * On each axis, an image larger than the view has any gap at an edge closed, so left 30 and
   * right 1530 in a 0..1000 view gives deltaX -30. A smaller image is centred, so width 800 at
   * left 50 gives (1000-800)/2-50 = 50.
   */
  private fun fitToBounds(canAnimate: Boolean) {
    var deltaX = 0f
    var deltaY = 0f
    val mappedRect = RectF(0f, 0f, bitmapRect.width(), bitmapRect.height())

    drawMatrix.mapRect(mappedRect)

    if (viewRect.width() < mappedRect.width()) {
      if (mappedRect.left > viewRect.left) {
        deltaX = viewRect.left - mappedRect.left
      }
      if (mappedRect.right < viewRect.right) {
        deltaX = viewRect.right - mappedRect.right
      }
    } else {
      deltaX = (viewRect.width() - mappedRect.width()) / 2 - mappedRect.left
    }

    if (viewRect.height() < mappedRect.height()) {
      if (mappedRect.top > viewRect.top) {
        deltaY = viewRect.top - mappedRect.top
      }
      if (mappedRect.bottom < viewRect.bottom) {
        deltaY = viewRect.bottom - mappedRect.bottom
      }
    } else {
      deltaY = (viewRect.height() - mappedRect.height()) / 2 - mappedRect.top
    }

    drawMatrix.getValues(matrixValues)
    val sx = matrixValues[Matrix.MSCALE_X]

    // The correction is applied at once only when the scale is within 0.01 of minScale; otherwise
    // it is animated only when canAnimate is true, so drags at higher zoom are not clamped.
    if (sx > minScale - 0.01f && sx < minScale + 0.01f) {
      drawMatrix.postTranslate(deltaX, deltaY)
      invalidate()
    } else if (canAnimate) {
      animationFrame = 0
      // Cancels any pending animation so two corrections never run together.
      animationRunnable?.let { removeCallbacks(it) }
      animationRunnable = FitToBoundsAnimation(this, deltaX, deltaY)
      post(animationRunnable)
    }
  }

  /**
   * The minimum scale fits the whole bitmap. For a 2000x1000 bitmap in a 1000x1000 view, the
   * ratios are 0.5 and 1, so scale is 0.5, maxScale is 2.5 and centerY is (1000-500)/2 = 250.
   * Nothing happens while bitmap is null.
   */
  private fun fitImageToView() {
    bitmap?.run {
      bitmapRect.set(0f, 0f, width.toFloat(), height.toFloat())

      val minXRatio = viewRect.width() / bitmapRect.width()
      val minYRatio = viewRect.height() / bitmapRect.height()
      val scale = Math.min(minXRatio, minYRatio)

      minScale = scale
      maxScale = scale * 5f

      val data = transformationData
      // stored matrix is used unless every value is zero
      if (data != null && data.matrixValues.any { it != 0f }) {
        drawMatrix.setValues(data.matrixValues)
      } else {
        val centerX = (viewRect.width() - (bitmapRect.width() * scale)) / 2f
        val centerY = (viewRect.height() - (bitmapRect.height() * scale)) / 2f

        drawMatrix.setScale(scale, scale)
        drawMatrix.postTranslate(centerX, centerY)
      }

      drawMatrix.mapRect(transformedRect, bitmapRect)
      invalidate()
    }
  }

  /**
   * Returns the live matrix, so changes made by the caller alter what is drawn.
   */
  fun getImageMatrix(): Matrix {
    return drawMatrix
  }

  /**
   * The clip is applied after concat, so bitmapRect is in bitmap coordinates. The enhanced bitmap
   * is drawn over the original with alphaPaint, so at alpha 0 only the original shows.
   */
  override fun onDraw(canvas: Canvas) {
    canvas.concat(drawMatrix)
    canvas.clipRect(bitmapRect)
    if (showOriginal) {
      originalBitmap.ifNotNull {
        canvas.drawBitmap(it, 0f, 0f, originalPaint)
      }
    } else {
      originalBitmap.ifNotNull {
        canvas.drawBitmap(it, 0f, 0f, originalPaint)
      }
      bitmap.ifNotNull {
        canvas.drawBitmap(it, 0f, 0f, alphaPaint)
      }
    }
  }

  /**
   * Each event's factor is limited to 0.1..5. The current scale is taken as the length of the
   * matrix's first column, and a second scale about the same focus brings it back into
   * minScale..maxScale, so 0.4 with minScale 0.5 rescales by 1.25.
   */
  override fun onScale(detector: ScaleGestureDetector) {
    var scaleFactor = detector.scaleFactor
    scaleFactor = Math.max(0.1f, Math.min(scaleFactor, 5.0f))
    drawMatrix.postScale(scaleFactor, scaleFactor, detector.focusX, detector.focusY)
    drawMatrix.getValues(matrixValues)
    val x = matrixValues[Matrix.MSCALE_X]
    val y = matrixValues[Matrix.MSKEW_Y].toDouble()
    val currentScale = sqrt(y * y + x * x).toFloat()
    if (currentScale < minScale) {
      val deltaScale = minScale / currentScale
      drawMatrix.postScale(deltaScale, deltaScale, detector.focusX, detector.focusY)
    } else if (currentScale > maxScale) {
      val deltaScale = maxScale / currentScale
      drawMatrix.postScale(deltaScale, deltaScale, detector.focusX, detector.focusY)
    }
    drawMatrix.invert(inverseMatrix)
    invalidate()
  }

  /**
   * Refits on every size change, which resets zoom unless stored matrix values exist.
   */
  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)
    viewRect.left = 0f
    viewRect.top = 0f
    viewRect.right = w.toFloat()
    viewRect.bottom = h.toFloat()
    fitImageToView()
  }

  @SuppressLint("ClickableViewAccessibility")
  override fun onTouchEvent(ev: MotionEvent): Boolean {
    val scaleHandler = gestureHandler.scaleHandler
    scaleHandler.scaleDetector.onTouchEvent(ev)
    // The motion type is read before the second when block updates it, so the move that turns
    // WAITING into ZOOM does not pan.
    val afterMotionType = gestureHandler.motionType

    val pointerTracker = gestureHandler.pointerTracker
    val onMoveListener = pointerTracker.listener

    when (ev.action and MotionEvent.ACTION_MASK) {
      MotionEvent.ACTION_DOWN -> {
        val x = ev.x
        val y = ev.y
        pointerTracker.activePointerId = ev.getPointerId(0)
        pointerTracker.lastX = x
        pointerTracker.lastY = y
      }
      MotionEvent.ACTION_POINTER_UP -> {
        // Equal-precedence infix calls evaluate left to right, so the action is masked first and
        // then shifted.
        val pointerIndex = ev.action and MotionEvent.ACTION_POINTER_INDEX_MASK shr MotionEvent.ACTION_POINTER_INDEX_SHIFT
        val pointerId = ev.getPointerId(pointerIndex)
        if (pointerId == pointerTracker.activePointerId) {
          // When the tracked finger lifts, tracking switches to another pointer and restarts from
          // its position to avoid a jump.
          val newPointerIndex = if (pointerIndex == 0) 1 else 0
          pointerTracker.activePointerId = ev.getPointerId(newPointerIndex)
          pointerTracker.lastX = ev.getX(newPointerIndex)
          pointerTracker.lastY = ev.getY(newPointerIndex)
        }
      }

      MotionEvent.ACTION_MOVE -> {
        val motionType = afterMotionType
        when (motionType) {
          // Only ZOOM and SCALE pan; moves while WAITING or NONE are ignored.
          MotionType.ZOOM, MotionType.SCALE -> {
            val activePointerIndex = ev.findPointerIndex(pointerTracker.activePointerId)
            val x = ev.getX(activePointerIndex)
            val y = ev.getY(activePointerIndex)
            val deltaX = x - pointerTracker.lastX
            val deltaY = y - pointerTracker.lastY
            onMoveListener.onPointerMove(deltaX, deltaY)
            pointerTracker.lastX = x
            pointerTracker.lastY = y
          }
          else -> {}
        }
      }

      // Lifting the last finger lets the listener settle the image and clears the active pointer.
      MotionEvent.ACTION_UP -> {
        onMoveListener.onPointerUp()
        pointerTracker.activePointerId = -1
      }

    }

    when (ev.action and MotionEvent.ACTION_MASK) {
      MotionEvent.ACTION_DOWN -> {
        gestureHandler.motionType = MotionType.WAITING
        gestureHandler.lastEventTime = System.currentTimeMillis()
        gestureHandler.lastX = ev.x
        gestureHandler.lastY = ev.y
      }
      MotionEvent.ACTION_MOVE ->
        if (gestureHandler.motionType == MotionType.WAITING) {
          val deltaX = ev.x - gestureHandler.lastX
          val deltaY = ev.y - gestureHandler.lastY
          val delta = sqrt((deltaX * deltaX + deltaY * deltaY).toDouble()).toFloat()
          val elapsedTime = System.currentTimeMillis() - gestureHandler.lastEventTime
          // A press turns into ZOOM once it moves more than 100 px from the down point or 150 ms
          // pass after the down.
          if (delta > 100f || elapsedTime > 150L) {
            gestureHandler.motionType = MotionType.ZOOM
          }
        }
      MotionEvent.ACTION_UP -> {
        gestureHandler.motionType = MotionType.NONE
        gestureHandler.view.invalidate()
      }
    }

    // Consumes every event so the view keeps receiving the gesture.
    return true
  }

  fun setAlphaProgress(progress: Int) {
    // Maps a 0..100 progress to 0..255 with integer division, so 50 gives 127.
    alphaPaint.alpha = (255 * progress) / 100
    invalidate()
  }

  /**
   * Returns early for an unchanged enhanced path. The original bitmap and the fit are set only on
   * the first call, so later images keep the current matrix and bitmapRect, and their
   * transformationData waits for the next size change.
   */
  fun setSrcImage(originalFilePath : String, imagePath: String, transformationData: EnhancementImageTransformationData?) {

    if (imagePath == currentImagePath) {
      return
    }
    this.transformationData = transformationData
    currentImagePath = imagePath

    //Enhanced Bitmap
    bitmap = BitmapUtils.decodeSampledBitmap(2000, imagePath)
    if (originalBitmap == null) {
      //Original Bitmap
      originalBitmap = if (originalFilePath == imagePath){
        bitmap
      } else {
        BitmapUtils.decodeSampledBitmap(2000, originalFilePath)
      }

      fitImageToView()
    }


    invalidate()
  }

}
