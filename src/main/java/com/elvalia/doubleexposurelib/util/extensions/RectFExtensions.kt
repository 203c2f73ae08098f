package com.elvalia.doubleexposurelib.util.extensions

import android.graphics.RectF

/**
 * Signed width times height, so one inverted side gives a negative area.
 */
fun RectF.area() = width() * height()
