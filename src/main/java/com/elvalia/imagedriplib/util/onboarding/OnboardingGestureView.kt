package com.elvalia.imagedriplib.util.onboarding

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * Gesture hint layer over the drip overlay. show(type) makes it visible for that hint type once
 * per type; the first touch hides it and passes the touch on to the views below.
 */
class OnboardingGestureView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var currentOnBoardType: OnBoardType? = null
        private set

    private val shownTypes = HashSet<OnBoardType>()

    init {
        visibility = GONE
    }

    fun show(onBoardType: OnBoardType) {
        if (!shownTypes.add(onBoardType)) return
        currentOnBoardType = onBoardType
        visibility = VISIBLE
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (visibility == VISIBLE) {
            visibility = GONE
            currentOnBoardType = null
        }
        return false
    }
}
