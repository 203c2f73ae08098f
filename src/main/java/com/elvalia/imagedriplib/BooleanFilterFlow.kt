/*
 * Each collection of this flow starts its own collection of the upstream flow.
 */
package com.elvalia.imagedriplib

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Passes on only the true values of the upstream flow.
internal class BooleanFilterFlow(
    private val upstream: Flow<Boolean>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        this.upstream.collect(object : FlowCollector<Boolean> {
            override suspend fun emit(value: Boolean) {
                val flag = value
                // A false value is dropped, so a switch back to false never reaches the collector.
                if (flag) {
                    collector.emit(flag)
                }
            }
        })
    }
}
