package com.elvalia.eraserlib.view.gesture

import com.elvalia.eraserlib.view.EraserView

/** The eraser view's touch state: the motion type, where and when the finger went down, and the helpers. */
class GestureHandler(val view: EraserView) {

    var motionType = MotionType.NONE
    var downTime = 0L
    var downX = 0f
    var downY = 0f

    var motionTypeChangedListener: ((MotionType) -> Unit)? = null

    val pathBuilder = PathBuilder(view)
    val pointerTracker = PointerTracker(view)
    val scaleGestureHandler = ScaleGestureHandler(view.context, view).apply {
        motionListener = { this@GestureHandler.motionType = it }
    }
}
