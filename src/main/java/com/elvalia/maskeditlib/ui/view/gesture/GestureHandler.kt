/*
 * Keeps one MaskEditView's gesture state: a timestamp, a pivot point and the current MotionType.
 * It also builds a path drawer, a pointer tracker and a scale handler, each with the view as its
 * listener, so the view must implement all three listener interfaces.
 */
package com.elvalia.maskeditlib.ui.view.gesture

import com.elvalia.maskeditlib.ui.view.MaskEditView

class GestureHandler(val view: MaskEditView) {

    var timestamp = 0L
    var pivotX = 0f
    var pivotY = 0f

    var motionType = MotionType.NONE

    val pathDrawer = PathDrawer(view)
    val pointerTracker = PointerTracker(view)
    val scaleHandler = ScaleHandler(view.context, view).apply {
        // A started scale gesture sets this handler's motionType, not the scale handler's own
        // motionType field.
        motionListener = { this@GestureHandler.motionType = it }
    }
}
