/*
 * Holds spiral item display settings. Width, height, radius and the failure icon are resource ids,
 * not pixel values, while iconTint is a color value that defaults to white.
 */
package spiral2

import android.graphics.Color
import com.elvalia.segmentationuilib.R

data class SpiralItemViewConfiguration(
    val itemWidth: Int = R.dimen.spiralSizeItem,
    val itemHeight: Int = R.dimen.spiralSizeItem,
    val itemRadius: Int = R.dimen.spiralItemRadius,
    val spiralSelectionMode: SpiralSelectionMode = SpiralSelectionMode.StrokeStyle(),
    val failedIconRes: Int = R.drawable.ic_error_24px,
    val iconTint: Int = Color.WHITE
)
