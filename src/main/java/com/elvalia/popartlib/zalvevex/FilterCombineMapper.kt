/*
 * Merges the asset and remote filter responses into one FilterResponseWrapper, setting origin on
 * each response's own Filter objects before mapping them.
 */
package com.elvalia.popartlib.zalvevex

import mapper.CombineMapper
import com.elvalia.japperlib.data.Status
import com.elvalia.popartlib.model.FilterDataModel
import com.elvalia.popartlib.model.FilterResponseWrapper
import com.elvalia.popartlib.model.Origin

class FilterCombineMapper : CombineMapper<FilterResponse, FilterResponseWrapper> {
    override fun combine(
        assetResponse: FilterResponse?,
        remoteResponse: FilterResponse?,
        status: Status
    ): FilterResponseWrapper {

        val filterDataModels = mutableListOf<FilterDataModel>()

        // Asset filters come before remote ones. A null response or filter list adds nothing, and
        // filters sharing an id are both kept.
        assetResponse?.filters?.forEach {
            it.origin = Origin.ASSET
            filterDataModels.add(it.mapTo())
        }

        remoteResponse?.filters?.forEach {
            it.origin = Origin.REMOTE
            filterDataModels.add(it.mapTo())
        }

        return FilterResponseWrapper(filterDataModels)
    }
}
