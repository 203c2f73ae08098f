/*
 * Describes a mirror layout as an orientation, its mirror groups and an optional overlay drawable.
 */
package image.mirror

import com.elvalia.imagemirrorlib.data.Orientation
import java.util.ArrayList

data class Mirror @JvmOverloads constructor(
    val orientation: Orientation,
    val mirrors: List<MirrorGroup>,
    val overlayDrawable: Int? = null
)
