/*
 * Immutable value for one aspect-ratio choice: Int resource values, four colors and its
 * AspectRatio; socialMediaImageRes defaults to 0, so callers may omit it.
 */
package aspectratio

import com.elvalia.aspectratiorecyclerviewlib.aspectratio.model.AspectRatio

data class AspectRatioItem(
    val aspectRatioSelectedWidthRes: Int,
    val aspectRatioUnselectedHeightRes: Int,
    val socialMediaImageRes: Int = 0,
    val aspectRatioNameRes: Int,
    val activeColor: Int,
    val passiveColor: Int,
    val socialActiveColor: Int,
    val socialPassiveColor: Int,
    val aspectRatio: AspectRatio
)
