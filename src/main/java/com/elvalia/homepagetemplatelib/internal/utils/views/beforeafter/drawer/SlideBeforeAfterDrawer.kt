/*
 * Paints a before/after comparison: the before bitmap fills the view, the after bitmap is drawn
 * clipped to slideRect, and a white bar straddles the clip's right edge; a placeholder is drawn
 * until both images exist. attach takes images and delays from a SlideHalfAndContinueWithDivider
 * state, then calls detach, which starts the loop once both images are present. start computes
 * center-crop matrices and the slide range, then runs three chained animators (right-to-left,
 * left-to-middle, middle-to-right, and around again). Each animator's end starts the next while
 * started is true. reset clears started, removes update listeners and cancels all three.
 */
package com.elvalia.homepagetemplatelib.internal.utils.views.beforeafter.drawer

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import app.callback3.ActionCallback
import androidx.core.graphics.withSave
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import com.elvalia.homepagetemplatelib.internal.utils.extensions.drawBitmapIfValid
import com.elvalia.homepagetemplatelib.internal.utils.views.beforeafter.ViewState
import kotlin.math.max

class SlideBeforeAfterDrawer : BeforeAfterDrawer {

    /**
     * Only set from the SlideHalfAndContinueWithDivider variant; while null, detach does nothing
     * and updateDividerRect leaves dividerRect unchanged.
     */
    private var viewState: ViewState.SlideHalfAndContinueWithDivider? = null
    /**
     * Public so the three update listeners can request a redraw after moving slideRect.
     */
    var invalidateCallback: ActionCallback<Unit>? = null
    /**
     * Gates both the end-of-animation chaining and detach, so the loop cannot be started twice
     * without a reset.
     */
    private var started: Boolean = false

    private var leftBitmap: Bitmap? = null
    private var rightBitmap: Bitmap? = null
    private var fallbackBitmap: Bitmap? = null

    private val viewBounds = RectF()

    private val fallbackMatrix: Matrix = Matrix()
    private val fallbackBounds: RectF = RectF()
    private val fallbackPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val leftMatrix: Matrix = Matrix()
    private val leftBounds: RectF = RectF()
    private val leftPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val rightMatrix: Matrix = Matrix()
    private val rightBounds: RectF = RectF()
    private val rightPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Only the right edge moves during animation, written by the listeners; the left edge stays at
     * the lower end of the slide range set in start.
     */
    val slideRect: RectF = RectF()
    private val dividerPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.FILL
    }
    /**
     * Spans dividerWidthInPixel on each side of slideRect.right, so the bar is twice that value
     * wide.
     */
    private val dividerRect: RectF = RectF()

    private val leftToMiddleListener = SlideAnimationListener(this)
    /**
     * Its float range is replaced in start from the view width; attach overrides the 300 ms start
     * delay with the state's startDelay.
     */
    private val slideFromLeftToMiddleValueAnimator: ValueAnimator = ValueAnimator.ofFloat(0f, 0f).apply {
        duration = 1200
        interpolator = FastOutSlowInInterpolator()
        startDelay = 300
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

            // Android also calls onAnimationEnd after cancel, so the started check is what stops
            // reset from triggering the next leg.
            override fun onAnimationEnd(animation: Animator) {
                if (started) {
                    slideFromMiddleToRightValueAnimator.start()
                }
            }

            override fun onAnimationCancel(animation: Animator) {
            }
        })
    }

    private val middleToRightListener = DripAnimationListener(this)
    /**
     * Middle-to-right leg, chained after left-to-middle with no start delay of its own.
     */
    private val slideFromMiddleToRightValueAnimator: ValueAnimator = ValueAnimator.ofFloat(0f, 0f).apply {
        duration = 1200
        interpolator = FastOutSlowInInterpolator()
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                if (started) {
                    slideFromRightToLeftValueAnimator.start()
                }
            }

            override fun onAnimationCancel(animation: Animator) {
            }
        })
    }

    private val rightToLeftListener = AlphaAnimationListener(this)
    /**
     * Right-to-left leg, which runs first and closes the loop; attach replaces its 800 ms delay
     * with reverseDelay.
     */
    private val slideFromRightToLeftValueAnimator: ValueAnimator = ValueAnimator.ofFloat(0f, 0f).apply {
        duration = 1200
        startDelay = 800
        interpolator = FastOutSlowInInterpolator()
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                if (started) {
                    slideFromLeftToMiddleValueAnimator.start()
                }
            }

            override fun onAnimationCancel(animation: Animator) {
            }
        })
    }

    /**
     * Draw order matters: the before image goes first, the after image is painted over it inside
     * the clip, and the divider is painted last so it stays on top.
     */
    override fun draw(canvas: Canvas) {
        val localLeftBitmap = leftBitmap
        val localRightBitmap = rightBitmap

        if (localLeftBitmap != null && localRightBitmap != null) {

            canvas.drawBitmapIfValid(
                bitmap = localLeftBitmap,
                bitmapMatrix = leftMatrix,
                bitmapPaint = leftPaint
            )

            // withSave restores the canvas afterwards, so the clip does not also cut the divider
            // drawn next.
            canvas.withSave {
                clipRect(slideRect)
                canvas.drawBitmapIfValid(
                    bitmap = localRightBitmap,
                    bitmapMatrix = rightMatrix,
                    bitmapPaint = rightPaint
                )
            }
            canvas.drawRect(dividerRect, dividerPaint)
        } else {
            // Reached whenever either image is missing, even if one of them is set.
            canvas.drawBitmapIfValid(
                bitmap = fallbackBitmap,
                bitmapMatrix = fallbackMatrix,
                bitmapPaint = fallbackPaint
            )
        }
    }

    /**
     * started is cleared before cancelling because cancel fires onAnimationEnd, which would
     * otherwise start the next leg; removing update listeners keeps start from adding duplicates
     * later.
     */
    override fun reset() {
        started = false

        slideFromLeftToMiddleValueAnimator.removeAllUpdateListeners()
        slideFromMiddleToRightValueAnimator.removeAllUpdateListeners()
        slideFromRightToLeftValueAnimator.removeAllUpdateListeners()

        slideFromLeftToMiddleValueAnimator.cancel()
        slideFromMiddleToRightValueAnimator.cancel()
        slideFromRightToLeftValueAnimator.cancel()
    }

    /**
     * Any other ViewState variant is ignored and the previous state, images and callback stay in
     * place.
     */
    override fun attach(parent: View, viewRect: RectF, viewState: ViewState, invalidateRequested: ActionCallback<Unit>) {
        if (viewState is ViewState.SlideHalfAndContinueWithDivider) {

            this.viewState = viewState

            viewBounds.set(viewRect)

            invalidateCallback = invalidateRequested
            // Delays from the state replace the defaults set where the animators are built.
            slideFromLeftToMiddleValueAnimator.startDelay = viewState.startDelay
            slideFromRightToLeftValueAnimator.startDelay = viewState.reverseDelay

            fallbackBitmap = viewState.placeholderBitmap
            leftBitmap = viewState.beforeImageBitmap
            rightBitmap = viewState.afterImageBitmap
            // Sizes the placeholder for the current viewBounds so it displays correctly before the
            // loop starts.
            updateFallbackMatrix()
            // Calling detach here starts the loop right away when both images are already set.
            detach()
        }
    }


    /**
     * Returns without action before attach has set a state or while the loop is running.
     */
    override fun detach() {
        if (viewState == null) {
            return
        }

        if (started) {
            return
        }
        // Starts the slide loop only once both images are available
        if (leftBitmap != null && rightBitmap != null) {
            start()
        }
    }

    /**
     * Center-crop: the larger of the two ratios makes the bitmap cover the view, and the overflow
     * is split evenly. For example, a 400x200 view and a 100x100 bitmap give scale max(4, 2) = 4,
     * a 400x400 result, dx 0 and dy -(400-200)/2 = -100.
     */
    private fun updateFallbackMatrix() {
        val fallbackWidth = fallbackBitmap?.width?.toFloat() ?: 0f
        val fallbackHeight = fallbackBitmap?.height?.toFloat() ?: 0f
        val viewWidth = viewBounds.width()
        val viewHeight = viewBounds.height()
        val fallbackScale = max(viewWidth / fallbackWidth, viewHeight / fallbackHeight)
        fallbackMatrix.setScale(fallbackScale, fallbackScale)
        fallbackMatrix.postTranslate(
            -(fallbackWidth * fallbackScale - viewWidth) / 2f,
            -(fallbackHeight * fallbackScale - viewHeight) / 2f
        )
    }

    /**
     * Recomputes the placeholder matrix, then applies the same center-crop rule to the before and
     * after images so both line up over the view.
     */
    private fun start() {

        started = true

        val fallbackWidth = fallbackBitmap?.width?.toFloat() ?: 0f
        val fallbackHeight = fallbackBitmap?.height?.toFloat() ?: 0f

        val viewWidth = viewBounds.width()
        val viewHeight = viewBounds.height()

        val fallbackScale = max(viewWidth / fallbackWidth, viewHeight / fallbackHeight)
        val fallbackDx = -(fallbackWidth * fallbackScale - viewWidth) / 2f
        val fallbackDy = -(fallbackHeight * fallbackScale - viewHeight) / 2f

        fallbackMatrix.set(Matrix().apply {
            setScale(fallbackScale, fallbackScale)
            postTranslate(fallbackDx, fallbackDy)
        })

        fallbackBounds.set(
            RectF(0f, 0f, fallbackWidth, fallbackHeight)
        )

        val leftWidth = leftBitmap?.width?.toFloat() ?: 0f
        val leftHeight = leftBitmap?.height?.toFloat() ?: 0f

        val leftScale = max(viewWidth / leftWidth, viewHeight / leftHeight)
        val leftDx = -(leftWidth * leftScale - viewWidth) / 2f
        val leftDy = -(leftHeight * leftScale - viewHeight) / 2f

        leftMatrix.set(Matrix().apply {
            setScale(leftScale, leftScale)
            postTranslate(leftDx, leftDy)
        })

        leftBounds.set(
            RectF(0f, 0f, leftWidth, leftHeight)
        )

        val rightWidth = rightBitmap?.width?.toFloat() ?: 0f
        val rightHeight = rightBitmap?.height?.toFloat() ?: 0f
        val rightScale = max(viewWidth / rightWidth, viewHeight / rightHeight)
        val rightDx = -(rightWidth * rightScale - viewWidth) / 2f
        val rightDy = -(rightHeight * rightScale - viewHeight) / 2f

        // Set variables for right
        rightMatrix.set(Matrix().apply {
            setScale(rightScale, rightScale)
            postTranslate(rightDx, rightDy)
        })

        rightBounds.set(
            RectF(0f, 0f, rightWidth, rightHeight)
        )

        // The state's divider width is used as a half width, and the slide range extends by it on
        // both sides. This lets the bar leave the view fully at each end. With width 400 and half
        // width 2, the range is -2 to 402 and the middle is 200.
        val dividerHalfWidth = viewState?.dividerWidthInPixel ?: 0f
        val sliderMaxRight = viewWidth + dividerHalfWidth
        val sliderMinRight = 0f - dividerHalfWidth

        // Begins at full width, so the after image is fully shown and the divider sits just past
        // the right edge before the first leg hides it.
        slideRect.set(
            RectF(
                sliderMinRight,
                viewBounds.top,
                sliderMaxRight,
                viewBounds.bottom
            )
        )

        val middleHorizontalPosition = viewWidth / 2f

        // The three legs cover min to middle, middle to max and max back to min, so consecutive
        // legs meet at the same value.
        slideFromLeftToMiddleValueAnimator.setFloatValues(sliderMinRight, middleHorizontalPosition)
        slideFromMiddleToRightValueAnimator.setFloatValues(middleHorizontalPosition, sliderMaxRight)
        slideFromRightToLeftValueAnimator.setFloatValues(sliderMaxRight, sliderMinRight)

        // Positions the divider for the initial slideRect before any frame is animated.
        updateDividerRect()

        invalidateCallback?.invoke()

        // Listeners are attached here and removed in reset, so each start after a reset adds
        // exactly one per animator.
        slideFromLeftToMiddleValueAnimator.addUpdateListener(leftToMiddleListener)
        slideFromMiddleToRightValueAnimator.addUpdateListener(middleToRightListener)
        slideFromRightToLeftValueAnimator.addUpdateListener(rightToLeftListener)
        // Only the first leg is started directly; the end callbacks start the rest.
        slideFromRightToLeftValueAnimator.start()
    }

    /**
     * Called by the listeners after each slideRect change; it does nothing until attach has stored
     * a state.
     */
    fun updateDividerRect() {
        viewState?.let {
            dividerRect.set(
                slideRect.right - it.dividerWidthInPixel,
                slideRect.top,
                slideRect.right + it.dividerWidthInPixel,
                slideRect.bottom
            )
        }
    }
}
