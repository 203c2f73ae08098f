/*
 * combine first tags both responses in place, setting each item's origin and list and prefixing
 * remote paths, then builds a new response whose four lists are each merged by merge. Tagging
 * changes the given models themselves, so the merged lists hold those same objects, and a remote
 * response passed in again gets its prefix added a second time.
 */
package app.filter4

import com.elvalia.filterdatalib.zalvevex.model.BaseFilterModel
import com.elvalia.filterdatalib.zalvevex.model.FilterResponse
import com.elvalia.filterdatalib.zalvevex.model.FilterTypeContainer
import com.elvalia.filterdatalib.zalvevex.model.LookUpFilterModel
import com.elvalia.filterdatalib.zalvevex.model.MultiplyFilterModel
import com.elvalia.filterdatalib.zalvevex.model.Origin
import com.elvalia.filterdatalib.zalvevex.model.ScreenFilterModel
import com.elvalia.filterdatalib.zalvevex.model.ThreeInputFilterModel
import com.elvalia.filterdatalib.zalvevex.model.ToneCurveFilterModel
import com.elvalia.japperlib.data.Status
import mapper.CombineMapper

/**
 * Merges the asset catalog with the remote one: asset items first, then the remote items whose id
 * the asset copy does not hold. Each item is tagged with its origin and its list; remote file
 * URLs get the remote urlPrefix in front.
 */
class FilterCombineMapper : CombineMapper<FilterResponse, FilterResponse> {

    override fun combine(
        assetResponse: FilterResponse?,
        remoteResponse: FilterResponse?,
        status: Status
    ): FilterResponse {
        // The asset copy gets an empty prefix, so its items get only their origin and list, with
        // paths unchanged.
        assetResponse?.let { tag(it, Origin.ASSET, "") }
        remoteResponse?.let { tag(it, Origin.REMOTE, it.urlPrefix) }

        return FilterResponse(
            "",
            merge(assetResponse?.filterList, remoteResponse?.filterList),
            merge(assetResponse?.glitchList, remoteResponse?.glitchList),
            merge(assetResponse?.overlayList, remoteResponse?.overlayList),
            merge(assetResponse?.adjustList, remoteResponse?.adjustList)
        )
    }

    private fun merge(
        assetList: List<BaseFilterModel>?,
        remoteList: List<BaseFilterModel>?
    ): ArrayList<BaseFilterModel> {
        // A fresh list is returned even when both inputs are null, which gives an empty list.
        val result = ArrayList<BaseFilterModel>()
        assetList?.let { result.addAll(it) }
        // Ids are taken from the asset side only, so the asset item wins on a clash, and
        // duplicates within the remote list are all kept. For example, asset ids 1, 2 and remote
        // ids 2, 3 give 1, 2, 3, with the asset copy of 2.
        val assetIds = result.map { it.filterId }.toSet()
        // filterTo appends in remote order after all asset items.
        remoteList?.filterTo(result) { it.filterId !in assetIds }
        return result
    }

    private fun tag(response: FilterResponse, origin: Origin, urlPrefix: String) {
        response.filterList.forEach { tag(it, origin, FilterTypeContainer.FILTER, urlPrefix) }
        response.glitchList.forEach { tag(it, origin, FilterTypeContainer.GLITCH, urlPrefix) }
        response.overlayList.forEach { tag(it, origin, FilterTypeContainer.OVERLAY, urlPrefix) }
        response.adjustList.forEach { tag(it, origin, FilterTypeContainer.ADJUST, urlPrefix) }
    }

    private fun tag(
        model: BaseFilterModel,
        origin: Origin,
        container: FilterTypeContainer,
        urlPrefix: String
    ) {
        model.origin = origin
        model.filterTypeContainer = container
        // With an empty prefix, origin and list are still set, but no path is touched.
        if (urlPrefix.isEmpty()) return
        // A null preview stays null rather than becoming the bare prefix.
        model.filterPreviewUrl = model.filterPreviewUrl?.let { urlPrefix + it }
        // Each type gets its own path fields prefixed. For example, prefix "p/" and path "a.cube"
        // give "p/a.cube". Types not listed only get their preview prefixed.
        when (model) {
            is LookUpFilterModel -> model.filterLutPath = urlPrefix + model.filterLutPath
            is ToneCurveFilterModel -> model.filterCurvePath = urlPrefix + model.filterCurvePath
            is MultiplyFilterModel -> model.filterMultiplyPath = urlPrefix + model.filterMultiplyPath
            is ScreenFilterModel -> model.filterScreenPath = urlPrefix + model.filterScreenPath
            is ThreeInputFilterModel -> {
                model.frontInputPath = urlPrefix + model.frontInputPath
                model.backInputPath = urlPrefix + model.backInputPath
            }
        }
    }
}
