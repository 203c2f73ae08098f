/*
 * Maps each deep-link filter type one-to-one onto the image filter tab of the same name.
 */
package selrono

import com.elvalia.deeplinklib.model.filter.DeepLinkFilterType
import com.elvalia.imagefilterlib.FilterTab

fun DeepLinkFilterType.toFilterTab() = when (this) {
    DeepLinkFilterType.FILTER -> FilterTab.FILTER
    DeepLinkFilterType.GLITCH -> FilterTab.GLITCH
    DeepLinkFilterType.OVERLAY -> FilterTab.OVERLAY
    DeepLinkFilterType.ADJUST -> FilterTab.ADJUST
}
