/*
 * Tints the image with a color resource, and SRC_IN keeps the drawable's alpha shape while
 * replacing its colors.
 */
package com.elvalia.facelib.util

import android.graphics.PorterDuff
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

fun AppCompatImageView.setColorFilterRes(colorRes: Int) {
    setColorFilter(ContextCompat.getColor(context, colorRes), PorterDuff.Mode.SRC_IN)
}
