/*
 * Builds one portrait endpoint at construction and reuses it, so every loadPortraitData call hands
 * that same request to Zalvevex.
 */
package com.elvalia.portraitlib.view.portrait.zalvevex

import com.elvalia.japperlib.core.Zalvevex
import com.elvalia.japperlib.core.ZalvevexEndpoint
import com.elvalia.portraitlib.view.portrait.model.PortraitDataWrapper
import io.reactivex.Observable
import app.data.resource.Resource

class PortraitDataLoader(private val zalvevex: Zalvevex) {

    private val zalvevexPortraitRequest: ZalvevexEndpoint<PortraitResponse, PortraitDataWrapper>

    init {
        // The endpoint pairs PortraitResponse as its parsed class with PortraitDataWrapper as its
        // result type, with this mapper between them.
        val mapper = PortraitCombineMapper()
        zalvevexPortraitRequest = ZalvevexEndpoint(
            ASSET_PATH, REMOTE_PATH, mapper, PortraitResponse::class.java
        )
    }

    fun loadPortraitData(): Observable<Resource<PortraitDataWrapper>> {
        return zalvevex.fetch(zalvevexPortraitRequest)
    }

    companion object {
        private const val ASSET_PATH = "asset_portrait.json"
        private const val REMOTE_PATH = ""
    }
}
