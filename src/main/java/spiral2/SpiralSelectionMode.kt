package spiral2

import android.graphics.Color
import androidx.annotation.ColorInt

/** How a selected spiral item is marked in the list. */
sealed class SpiralSelectionMode {
    /** A frame of the given width (px) and colour around the item. */
    class StrokeStyle(val width: Int = 6, @ColorInt val color: Int = Color.WHITE) : SpiralSelectionMode()
}
