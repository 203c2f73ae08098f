/*
 * Exposes the filter list as an observable Resource by handing Zalvevex.fetch a single endpoint,
 * built once per loader.
 */
package com.elvalia.popartlib.zalvevex

import app.data.resource.Resource
import io.reactivex.Observable
import com.elvalia.japperlib.core.Zalvevex
import com.elvalia.japperlib.core.ZalvevexEndpoint
import com.elvalia.popartlib.model.FilterResponseWrapper

class FilterDataLoader(
    private val zalvevex: Zalvevex
) {

    /**
     * Pairs the bundled JSON asset path and the remote path with FilterCombineMapper, and names
     * FilterResponse as the type to parse into.
     */
    private val zalvevexFilterRequest = ZalvevexEndpoint(
        ASSET_PATH,
        REMOTE_PATH,
        FilterCombineMapper(),
        FilterResponse::class.java
    )

    fun loadFilterData(): Observable<Resource<FilterResponseWrapper>> {
        return zalvevex.fetch(zalvevexFilterRequest)
    }

    companion object {
        private const val ASSET_PATH = "pop_art_filters.json"
        private const val REMOTE_PATH = ""
    }

}
