package com.elvalia.facelib.util

import android.graphics.RectF

/**
 * Area of the rect
 *
 * @return [Float] Area of the rect
 */
fun RectF.area(): Float {
    // One inverted side gives a negative area; two inverted sides give a positive one.
    return width() * height()
}
