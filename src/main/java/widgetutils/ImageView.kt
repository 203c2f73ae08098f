/*
 * Exported to Java as ImageViewKt. One helper tints the image with a single color; the other sets
 * a drawable only when the resource id is nonzero.
 */
@file:JvmName("ImageViewKt")

package widgetutils

import android.content.res.ColorStateList
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.widget.ImageViewCompat

/**
 * Utility functions for ImageView.
 */

fun setImageTint(imageView: AppCompatImageView, @ColorInt color: Int) {
    ImageViewCompat.setImageTintList(imageView, ColorStateList.valueOf(color))
}

fun setImageResourceSafe(imageView: AppCompatImageView, @DrawableRes resId: Int) {
    if (resId != 0) {
        imageView.setImageResource(resId)
    }
}
