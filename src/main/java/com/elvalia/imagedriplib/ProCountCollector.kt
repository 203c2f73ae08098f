/*
 * Sends each pro-count state to a ProCountUpdater; collect throws if the fragment's drip view
 * model is null.
 */
package com.elvalia.imagedriplib

import kotlinx.coroutines.flow.collectLatest

internal class ProCountCollector(
    private val fragment: ZenlaNiaEditFragment
) {
    suspend fun collect() {
        this.fragment.dripMainViewModel!!.proCountStateFlow.collectLatest(
            ProCountUpdater(fragment)
        )
    }
}
