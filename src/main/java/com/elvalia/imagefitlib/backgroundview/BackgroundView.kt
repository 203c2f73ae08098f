package com.elvalia.imagefitlib.backgroundview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import background.BackgroundModel
import com.elvalia.aspectratiorecyclerviewlib.aspectratio.model.AspectRatio
import com.elvalia.filebox.core.FileBoxMultiResponse
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.blur.BlurModel
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.color.ColorModel
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.gradient.GradientModel
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.singlecolor.SingleColorModel
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.PositionedTextureItemViewState
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.backgroundloader.TextureLoadState
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.model.Origin
import com.elvalia.imagenativelib.ImageNative
import kotlin.math.max
import kotlin.math.min

/**
 * The fit screen's canvas: a rect of the chosen aspect ratio (the border rect) fitted into the
 * view, filled with the background model (a blur of the photo, a colour, a gradient or a
 * texture), with the photo fitted inside it and scaled by the border scale. getResultBitmap draws
 * the same at the photo's resolution.
 */
class BackgroundView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var bitmap: Bitmap? = null
    private var backgroundModel: BackgroundModel? = null
    private var blurBitmap: Bitmap? = null
    private var blurLevel = -1
    private var textureBitmap: Bitmap? = null

    var aspectRatio: AspectRatio = AspectRatio.ASPECT_INS_1_1
    var status: DoubleTapStatus = DoubleTapStatus.FIT

    /** The border scale: the photo's scale inside the border rect (1 = fitted). */
    var baseScale = 1f

    /** The photo's matrix in view coordinates. */
    val imageMatrix = Matrix()

    /** The photo's own bounds (0, 0, width, height). */
    val originalBitmapRect = RectF()

    /** The canvas rect, in view coordinates. */
    val borderRect = RectF()

    private val blurMatrix = Matrix()
    private val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

    fun setBitmap(bitmap: Bitmap) {
        this.bitmap = bitmap
        originalBitmapRect.set(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
        blurBitmap = null
        blurLevel = -1
        calculateBorderRect()
        calculateImageMatrix()
        updateBlurMatrix()
        invalidate()
    }

    fun setBackgroundModel(backgroundModel: BackgroundModel?) {
        this.backgroundModel = backgroundModel
        if (backgroundModel is PositionedTextureItemViewState) {
            textureBitmap = loadTexture(backgroundModel)
        }
        invalidate()
    }

    /** A scale step is out of range when it would take the photo below a tenth or above five times its fit. */
    fun isScaleOutOfRange(scaleDiff: Float): Boolean {
        val next = baseScale * scaleDiff
        return next < MIN_SCALE || next > MAX_SCALE
    }

    /** The largest rect of the aspect ratio that fits in the view, centred. */
    fun calculateBorderRect() {
        borderRect.set(ratioRect(width.toFloat(), height.toFloat()))
    }

    /** Fits the photo inside the border rect, centred, times the border scale. */
    fun calculateImageMatrix() {
        imageMatrix.set(fitMatrix(borderRect, baseScale))
    }

    /** Scales the blurred photo to cover the border rect, centred. */
    fun updateBlurMatrix() {
        blurMatrix.set(coverMatrix(borderRect))
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        calculateBorderRect()
        calculateImageMatrix()
        updateBlurMatrix()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val bitmap = bitmap ?: return
        canvas.save()
        canvas.clipRect(borderRect)
        drawBackground(canvas, borderRect) { blurMatrix }
        canvas.drawBitmap(bitmap, imageMatrix, bitmapPaint)
        canvas.restore()
    }

    /**
     * The fitted photo on its background at the photo's resolution: the canvas's longer side is
     * the photo's longer side, the other follows the aspect ratio.
     */
    fun getResultBitmap(): Bitmap? {
        val bitmap = bitmap ?: return null
        val longSide = max(bitmap.width, bitmap.height).toFloat()
        val rect = ratioRect(longSide, longSide).apply { offsetTo(0f, 0f) }
        val result = Bitmap.createBitmap(
            max(1, rect.width().toInt()), max(1, rect.height().toInt()), Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(result)
        drawBackground(canvas, rect) { coverMatrix(rect) }
        canvas.drawBitmap(bitmap, fitMatrix(rect, baseScale), bitmapPaint)
        return result
    }

    private fun drawBackground(canvas: Canvas, rect: RectF, coverMatrix: () -> Matrix) {
        backgroundPaint.shader = null
        when (val model = backgroundModel) {
            is BlurModel -> blurred(model)?.let { canvas.drawBitmap(it, coverMatrix(), backgroundPaint) }
            is ColorModel -> canvas.drawColor(Color.parseColor(model.colorHex))
            is SingleColorModel -> canvas.drawColor(Color.parseColor(model.colorHex))
            is GradientModel -> {
                backgroundPaint.shader = gradient(model, rect)
                canvas.drawRect(rect, backgroundPaint)
            }
            is PositionedTextureItemViewState -> textureBitmap?.let {
                backgroundPaint.shader = BitmapShader(it, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
                canvas.drawRect(rect, backgroundPaint)
            }
            else -> canvas.drawColor(Color.WHITE)
        }
        backgroundPaint.shader = null
    }

    /** The photo at a quarter size, box-blurred with a radius that grows with the blur level. */
    private fun blurred(model: BlurModel): Bitmap? {
        val bitmap = bitmap ?: return null
        if (blurBitmap == null || blurLevel != model.blurLevel) {
            val small = Bitmap.createScaledBitmap(
                bitmap, max(1, bitmap.width / 4), max(1, bitmap.height / 4), true
            ).copy(Bitmap.Config.ARGB_8888, true)
            ImageNative.blur(small, (model.blurLevel + 1) * 2)
            blurBitmap = small
            blurLevel = model.blurLevel
            updateBlurMatrix()
        }
        return blurBitmap
    }

    private fun gradient(model: GradientModel, rect: RectF): LinearGradient {
        val (x0, y0, x1, y1) = when (model.orientation) {
            GradientDrawable.Orientation.TOP_BOTTOM -> listOf(rect.left, rect.top, rect.left, rect.bottom)
            GradientDrawable.Orientation.BOTTOM_TOP -> listOf(rect.left, rect.bottom, rect.left, rect.top)
            GradientDrawable.Orientation.RIGHT_LEFT -> listOf(rect.right, rect.top, rect.left, rect.top)
            GradientDrawable.Orientation.TR_BL -> listOf(rect.right, rect.top, rect.left, rect.bottom)
            GradientDrawable.Orientation.BR_TL -> listOf(rect.right, rect.bottom, rect.left, rect.top)
            GradientDrawable.Orientation.BL_TR -> listOf(rect.left, rect.bottom, rect.right, rect.top)
            GradientDrawable.Orientation.TL_BR -> listOf(rect.left, rect.top, rect.right, rect.bottom)
            else -> listOf(rect.left, rect.top, rect.right, rect.top)
        }
        return LinearGradient(x0, y0, x1, y1, model.startColor, model.endColor, Shader.TileMode.CLAMP)
    }

    /** An asset texture from the app's assets; a remote one from the file the file box saved. */
    private fun loadTexture(model: PositionedTextureItemViewState): Bitmap? {
        val state = model.textureItemViewState
        val texture = state.textureDataModel.texture
        return try {
            when (state.textureDataModel.origin) {
                Origin.ASSET -> texture.textureUrl?.let { path ->
                    context.assets.open(path).use { BitmapFactory.decodeStream(it) }
                }
                Origin.REMOTE -> {
                    val response = (state.textureLoadResult as? TextureLoadState.ResponseState)?.fileBoxMultiResponse
                    (response as? FileBoxMultiResponse.Success)?.responses
                        ?.firstOrNull { it.record.url == texture.textureUrl }
                        ?.let { BitmapFactory.decodeFile(it.record.filePath) }
                }
                else -> null
            }
        } catch (e: Exception) {
            null
        }
    }

    /** The largest rect of the aspect ratio inside width x height, centred. */
    private fun ratioRect(width: Float, height: Float): RectF {
        val ratio = if (aspectRatio.isFree) {
            if (originalBitmapRect.height() > 0f) originalBitmapRect.width() / originalBitmapRect.height() else 1f
        } else {
            aspectRatio.widthRatio / aspectRatio.heightRatio
        }
        val w = min(width, height * ratio)
        val h = w / ratio
        val left = (width - w) / 2f
        val top = (height - h) / 2f
        return RectF(left, top, left + w, top + h)
    }

    private fun fitMatrix(rect: RectF, scale: Float): Matrix {
        val matrix = Matrix()
        if (originalBitmapRect.isEmpty || rect.isEmpty) return matrix
        val fit = min(rect.width() / originalBitmapRect.width(), rect.height() / originalBitmapRect.height()) * scale
        matrix.setScale(fit, fit)
        matrix.postTranslate(
            rect.centerX() - originalBitmapRect.width() * fit / 2f,
            rect.centerY() - originalBitmapRect.height() * fit / 2f
        )
        return matrix
    }

    private fun coverMatrix(rect: RectF): Matrix {
        val matrix = Matrix()
        val blur = blurBitmap ?: bitmap ?: return matrix
        if (rect.isEmpty) return matrix
        val cover = max(rect.width() / blur.width, rect.height() / blur.height)
        matrix.setScale(cover, cover)
        matrix.postTranslate(rect.centerX() - blur.width * cover / 2f, rect.centerY() - blur.height * cover / 2f)
        return matrix
    }

    companion object {
        private const val MIN_SCALE = 0.1f
        private const val MAX_SCALE = 5f
    }
}
