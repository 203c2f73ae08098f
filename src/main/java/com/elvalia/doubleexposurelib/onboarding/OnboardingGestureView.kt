/*
 * Draws a finger hint overlay for the selected onboarding type and dismisses it on first touch.
 * Each renderer is given the full view bounds whenever the size changes, then draws itself in
 * onDraw. The first ACTION_DOWN while a type is selected writes a seen flag to OnboardingPrefs and
 * hides that renderer.
 */
package com.elvalia.doubleexposurelib.onboarding

import android.content.Context
import android.graphics.Canvas
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import app.animation.FingerHintDrawer
import app.animation.OverlayRenderer

class OnboardingGestureView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrs, defStyle) {

    val preferences = OnboardingPrefs(context)

    var selectedType: OnBoardType? = null
    private val bounds = RectF()
    val gestureMap = HashMap<OnBoardType, OverlayRenderer>().apply {
        // The lambda handed to the renderer calls invalidate, so the renderer can make this view
        // redraw.
        put(OnBoardType.DOUBLE_EXPOSURE, FingerHintDrawer(context) { invalidate() })
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // A null or unmapped selectedType finds no renderer, so only the base view draws.
        gestureMap[selectedType]?.draw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // One RectF is reused and updated in place, covering the view from its origin to its
        // measured size.
        bounds.set(0f, 0f, measuredWidth.toFloat(), measuredHeight.toFloat())
        gestureMap.forEach { (_, v) ->
            v.updateBounds(bounds)
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event?.action == MotionEvent.ACTION_DOWN) {
            // With no type selected, the touch writes no flag and hides nothing.
            val type = selectedType ?: return false

            // The first touch marks the onboarding as seen
            preferences.preferences.edit()
                .putBoolean("KEY_DOUBLE_EXPOSURE_ONBOARD", true)
                .apply()
            gestureMap[type]?.hide()
        }
        // Returning false lets touches reach views below, and this view receives no further events
        // from that gesture.
        return false
    }
}
