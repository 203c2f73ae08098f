package com.elvalia.enhancementlib.view.gesture

import android.view.View

/** Gesture state of a view that is both dragged and pinched. */
class GestureHandler<V>(val view: V) where V : View, V : PointerTracker.OnPointerMoveListener, V : ScaleDetectorWrapper.OnScaleListener {
    var motionType = MotionType.NONE
    var lastEventTime = 0L
    var lastX = 0f
    var lastY = 0f

    val pointerTracker = PointerTracker(view)

    val scaleHandler = ScaleDetectorWrapper(view.context, view) { motionType = MotionType.SCALE }
}
