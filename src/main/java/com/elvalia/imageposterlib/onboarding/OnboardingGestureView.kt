package com.elvalia.imageposterlib.onboarding

import android.content.Context
import android.graphics.Canvas
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import app.animation.OverlayRenderer

/**
 * The poster screen's two-finger hint over the picture, shown by the fragment until the first
 * touch marks it as seen.
 */
class OnboardingGestureView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrs, defStyle) {

    val preferences = OnboardingPrefs(context)

    var currentType: OnBoardType? = null
    private val bounds = RectF()
    /**
     * The hint renderer of each type. The two-finger hint (app.animation.FingerHintDrawer) is not
     * in the build yet (its animator listeners are shared with the home page and the text editor),
     * so no type has a renderer and nothing is drawn.
     */
    val gestureMap = HashMap<OnBoardType, OverlayRenderer>()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // A null type, or a type without a renderer, draws nothing.
        gestureMap[currentType]?.draw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        bounds.set(0f, 0f, measuredWidth.toFloat(), measuredHeight.toFloat())
        gestureMap.forEach { (_, renderer) ->
            renderer.updateBounds(bounds)
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event?.action == MotionEvent.ACTION_DOWN) {
            val type = currentType ?: return false

            // The first touch marks the onboarding as seen
            preferences.sharedPreferences.edit()
                .putBoolean("KEY_IMAGE_POSTER_ONBOARD", true)
                .apply()
            gestureMap[type]?.hide()
        }
        // Returning false lets touches reach the poster view underneath.
        return false
    }
}
