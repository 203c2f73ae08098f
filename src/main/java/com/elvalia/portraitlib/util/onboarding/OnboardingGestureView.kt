/*
 * Draws a gesture hint over the portrait views until the user first touches it. onboardType
 * chooses which renderer from onboardingMap draws and which preference key is set. onSizeChanged
 * gives every renderer the view's bounds. The first ACTION_DOWN stores the seen flag and hides the
 * hint.
 */
package com.elvalia.portraitlib.util.onboarding

import android.content.Context
import android.graphics.Canvas
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import app.animation.FingerHintDrawer
import app.animation.OverlayRenderer

/**
 * Finger-hint layer over the portrait overlay. The shown hint is drawn until the first touch, which
 * marks it as seen and lets the touch through to the views below.
 */
class OnboardingGestureView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrs, defStyle) {

    val onboardingPrefs = OnboardingPrefs(context)

    var onboardType: OnBoardType? = null
    private val bounds = RectF()
    /**
     * Only PORTRAIT_OVERLAY has a renderer, so with PORTRAIT_BACKGROUND nothing is drawn or
     * hidden. The renderer calls invalidate to request frames.
     */
    val onboardingMap = HashMap<OnBoardType, OverlayRenderer>().apply {
        put(OnBoardType.PORTRAIT_OVERLAY, FingerHintDrawer(context) { invalidate() })
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // A null or unmapped type finds no renderer and draws nothing.
        onboardingMap[onboardType]?.draw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        bounds.set(0f, 0f, measuredWidth.toFloat(), measuredHeight.toFloat())
        onboardingMap.forEach { (_, v) -> v.updateBounds(bounds) }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event?.action == MotionEvent.ACTION_DOWN) {
            // With no type set, the touch is passed on untouched.
            val type = onboardType ?: return false
            val key = when (type) {
                OnBoardType.PORTRAIT_OVERLAY -> "KEY_PORTRAIT_OVERLAY_ONBOARD"
                else -> "KEY_PORTRAIT_BACKGROUND_ONBOARDED"
            }
            // Any type other than PORTRAIT_OVERLAY is stored under the background key. apply
            // writes the flag in the background.
            onboardingPrefs.sharedPreferences.edit().putBoolean(key, true).apply()
            onboardingMap[type]?.hide()
        }
        // Returning false on ACTION_DOWN lets the touch through, and the rest of that gesture is
        // not delivered to this view.
        return false
    }
}
