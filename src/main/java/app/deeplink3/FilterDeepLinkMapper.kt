/*
 * Handles FILTER deep links, resolving the "tab" parameter to a DeepLinkFilterType and reading
 * three ids into FilterDeepLinkData.
 */
package app.deeplink3

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType
import com.elvalia.deeplinklib.model.filter.DeepLinkFilterType

class FilterDeepLinkMapper : CollectionIndexGuard {
    override fun map(deepLinkObject: DeepLinkObject): DeepLinkResult {
        // The tab text is matched against each filterTypeName; a missing tab and an unrecognised
        // one both fall back to FILTER.
        val filterType = deepLinkObject.getParam("tab")?.let { tab ->
            DeepLinkFilterType.values().find { it.filterTypeName == tab } ?: DeepLinkFilterType.FILTER
        } ?: DeepLinkFilterType.FILTER

        // Absent ids become empty strings, so the result never holds a null id.
        val filterId = deepLinkObject.getParam("filterId").orEmpty()
        val glitchId = deepLinkObject.getParam("glitchId").orEmpty()
        val overlayId = deepLinkObject.getParam("overlayId").orEmpty()
        return DeepLinkResult.FilterDeepLinkData(
            filterType = filterType, filterId = filterId, glitchId = glitchId, overlayId = overlayId
        )
    }

    override fun matches(deepLinkObject: DeepLinkObject): Boolean {
        return deepLinkObject.deepLinkType == DeepLinkType.FILTER
    }
}
