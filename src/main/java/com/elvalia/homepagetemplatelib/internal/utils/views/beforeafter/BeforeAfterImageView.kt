/*
 * Custom view that hands all drawing to a drawer chosen from the ViewState given to setViewState.
 * The drawer is attached only once a state and a non-empty size both exist, whichever arrives
 * last. It can then trigger redraws through an invalidate callback. Window attach and detach hooks
 * forward to the drawer's detach and reset.
 */
package com.elvalia.homepagetemplatelib.internal.utils.views.beforeafter

import android.content.Context
import android.graphics.Canvas
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.elvalia.homepagetemplatelib.internal.utils.views.beforeafter.drawer.BeforeAfterDrawer
import com.elvalia.homepagetemplatelib.internal.utils.views.beforeafter.drawer.MultipleImageFadeTransitionDrawer
import com.elvalia.homepagetemplatelib.internal.utils.views.beforeafter.drawer.FadeTransitionDrawer
import com.elvalia.homepagetemplatelib.internal.utils.views.beforeafter.drawer.SlideBeforeAfterDrawer
import com.elvalia.homepagetemplatelib.internal.utils.views.beforeafter.drawer.SlideRevealDrawer
import com.elvalia.homepagetemplatelib.internal.utils.views.beforeafter.drawer.SlideTransitionDrawer
import com.elvalia.homepagetemplatelib.internal.utils.views.beforeafter.drawer.CircleRevealDrawer

internal class BeforeAfterImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    //region Drawer & ViewState related Vars

    private var viewState: ViewState? = null

    private var drawer: BeforeAfterDrawer? = null

    /**
     * Reused rectangle, set to (0, 0, w, h) on each size change; a 300x200 view gives right 300
     * and bottom 200.
     */
    private val bounds = RectF()

    //endregion

    //region Custom View Implementation

    private fun initializeDrawerWhenReady() {
        val currentViewState = viewState ?: return
        val currentDrawer = drawer ?: return
        // A zero width or height means the view has no size yet, so attaching waits for
        // onSizeChanged.
        if (bounds.isEmpty) {
            return
        }
        // The lambda lets the drawer request a redraw of this view.
        currentDrawer.attach(this, bounds, currentViewState) { invalidate() }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        drawer?.detach()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        drawer?.reset()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawer?.draw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        bounds.set(0f, 0f, w.toFloat(), h.toFloat())
        initializeDrawerWhenReady()
    }

    fun setViewState(viewState: ViewState) {
        // This is an exhaustive when over the sealed ViewState, so a new subtype will not compile
        // until it gets a drawer here.
        drawer = when (viewState) {
            is ViewState.ZoomAndSlideWithDivider -> {
                SlideRevealDrawer()
            }

            is ViewState.SlideHalfAndContinueWithDivider -> {
                SlideBeforeAfterDrawer()
            }

            is ViewState.SlideHalfAndBackWithDivider -> {
                SlideTransitionDrawer()
            }

            is ViewState.ZoomOutWithCircleMask -> {
                CircleRevealDrawer()
            }

            is ViewState.FadeInFadeOut -> {
                FadeTransitionDrawer()
            }

            is ViewState.MultipleImageFadeTransition -> {
                MultipleImageFadeTransitionDrawer()
            }
        }

        this.viewState = viewState

        // Both fields are set first so the readiness check sees the new drawer; if the view
        // already has a size, attaching happens right away.
        initializeDrawerWhenReady()
    }

    //endregion
}
