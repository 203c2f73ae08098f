package com.elvalia.facelib.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow that emits only the `true` values of [source].
 */
class FaceLibFragmentViewModelInitializeFilter(
    private val source: Flow<Boolean>
) : Flow<Boolean> {
    /**
     * Each collect wraps the downstream collector, so false values never reach it.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) =
        source.collect(FaceLibFragmentViewModelInitializeFilterCollector(collector))
}
