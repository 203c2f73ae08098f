/*
 * Exported to Java as ProgressBarKt; tints a progress bar's indeterminate drawable with one color
 * and does nothing when that drawable is null.
 */
@file:JvmName("ProgressBarKt")

package widgetutils

import android.widget.ProgressBar
import androidx.annotation.ColorInt
import androidx.core.graphics.drawable.DrawableCompat

/**
 * Utility functions for [ProgressBar].
 */

fun setProgressTint(progressBar: ProgressBar, @ColorInt color: Int) {
    progressBar.indeterminateDrawable?.let {
        DrawableCompat.setTint(it, color)
    }
}
