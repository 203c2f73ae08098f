/*
 * An image view that runs a horizontal gradient band up and down over its picture while attached
 * to a window. Two ValueAnimators sweep from just above the top to just below the bottom and back.
 * Their ranges come from the view height in onSizeChanged. Attaching starts the first animator;
 * detaching cancels both and clears their update listeners. onDraw paints scanRect with a shader
 * that updateShader rebuilds around slidePosition.
 */
package com.elvalia.aitemplate.presenter.imageanalysis.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import app.anim.MotionUpdateListener
import app.anim.ScannerUpdateListener
import app.anim.SlideBottomToTopListener
import app.anim.SlideTopToBottomListener
import com.bumptech.glide.Glide
import interpolator.EaseInterpolator

class SingleImageScannerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    @androidx.annotation.AttrRes defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    companion object {
        private const val DEFAULT_STATE = 0
    }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val scanRect = RectF()

    /**
     * This flag guards against starting the sweep twice and decides whether onDraw paints the
     * band.
     */
    internal var scanning = false
    internal var slidePosition = 0f

    internal var slideFromTopToBottomValueAnimator: ValueAnimator
    internal var slideFromBottomToTopValueAnimator: ValueAnimator

    init {
        // Both ends are zero until onSizeChanged calls updateAnimatorValues with the real height.
        slideFromTopToBottomValueAnimator = ValueAnimator.ofFloat(0f, 0f).apply {
            duration = 1000
            interpolator = EaseInterpolator()
            startDelay = 300
            addListener(SlideBottomToTopListener(this@SingleImageScannerView))
            addUpdateListener(ScannerUpdateListener(this@SingleImageScannerView, 0))
        }

        slideFromBottomToTopValueAnimator = ValueAnimator.ofFloat(0f, 0f).apply {
            duration = 1000
            interpolator = EaseInterpolator()
            addListener(SlideTopToBottomListener(this@SingleImageScannerView))
            addUpdateListener(MotionUpdateListener(this@SingleImageScannerView, 0))
        }
    }


    fun setImageUrl(url: String) {
        Glide.with(context)
            .load(url)
            .into(this)
    }

    fun setImageBitmapCustom(bitmap: Bitmap) {
        Glide.with(context)
            .load(bitmap)
            .into(this)
    }

    /**
     * The gradient and the rectangle both span 200 px centred on slidePosition. At a position of
     * 300, the band covers y 200..400. The colour fades from dimmingFillColor at the top edge to
     * focusSideColor at the bottom edge, mirrored beyond that.
     */
    fun updateShader(dimmingFillColor: Int, focusSideColor: Int) {
        paint.shader = LinearGradient(
            scanRect.left, slidePosition - 100f,
            scanRect.left, slidePosition + 100f,
            dimmingFillColor, focusSideColor, Shader.TileMode.MIRROR
        )

        scanRect.set(
            0f,
            slidePosition - 100f,
            width.toFloat(),
            slidePosition + 100f
        )
    }

    fun updateAnimatorValues() {
        // The 100 px margins let the 200 px band move fully off screen at both ends. For a height
        // of 800, the first animator runs from -100 to 900.
        slideFromTopToBottomValueAnimator.setFloatValues(-100f, height.toFloat() + 100f)
        slideFromBottomToTopValueAnimator.setFloatValues(height.toFloat() + 100f, -100f)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!scanning) {
            scanning = true
            // Detaching removes all update listeners, so they are put back here before the
            // animator starts again.
            slideFromTopToBottomValueAnimator.removeAllUpdateListeners()
            slideFromBottomToTopValueAnimator.removeAllUpdateListeners()
            slideFromTopToBottomValueAnimator.addUpdateListener(ScannerUpdateListener(this, 0))
            slideFromBottomToTopValueAnimator.addUpdateListener(MotionUpdateListener(this, 0))
            // The start is posted to run later on the UI thread rather than inside the attach
            // callback.
            post {
                slideFromTopToBottomValueAnimator.start()
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        scanning = false
        slideFromTopToBottomValueAnimator.removeAllUpdateListeners()
        slideFromBottomToTopValueAnimator.removeAllUpdateListeners()
        // Both animators are cancelled here; the scanning flag lets a later attach start the sweep
        // again.
        slideFromTopToBottomValueAnimator.cancel()
        slideFromBottomToTopValueAnimator.cancel()
    }

    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (scanning) {
            canvas.drawRect(scanRect, paint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The animator ranges must follow the height, or the band would stop short of the edges or
        // overshoot them.
        updateAnimatorValues()
    }
}
