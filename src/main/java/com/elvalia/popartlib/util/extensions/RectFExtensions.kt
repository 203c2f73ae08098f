/*
 * Computes a rectangle's area; a 3 by 4 rect gives 12.
 */
package com.elvalia.popartlib.util.extensions

import android.graphics.RectF

fun RectF.area(): Float {
    return width() * height()
}
