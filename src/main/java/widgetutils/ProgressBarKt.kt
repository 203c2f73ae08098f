package widgetutils

import android.widget.ProgressBar
import androidx.annotation.ColorInt
import drawable.DrawableTinting

/**
 * Utility functions for [ProgressBar].
 */

fun setProgressTint(progressBar: ProgressBar, @ColorInt color: Int) {
    // Only the indeterminate drawable is tinted. Without one, nothing changes.
    progressBar.indeterminateDrawable?.let {
        DrawableTinting.Impl.setTint(it, color)
    }
}
