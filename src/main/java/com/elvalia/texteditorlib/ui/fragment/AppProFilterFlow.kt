/*
 * Wraps a Boolean flow so that each collection runs through AppProFilterCollector, and collectors
 * see only true values.
 */
package com.elvalia.texteditorlib.ui.fragment

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AppProFilterFlow(
    private val source: Flow<Boolean>
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(AppProFilterCollector(collector))
    }
}
