/*
 * Bundles a BackgroundItem with an Origin so both travel together as one value.
 */
package background.origin

import com.elvalia.segmentationuilib.views.background.zalvevex.BackgroundItem
import com.elvalia.segmentationuilib.views.main.model.Origin

class BackgroundWithOrigin(
    val backgroundItem: BackgroundItem, val origin: Origin
)
