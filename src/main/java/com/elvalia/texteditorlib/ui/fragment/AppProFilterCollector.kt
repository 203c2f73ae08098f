/*
 * Passes only true values on to the downstream collector and drops every false one.
 */
package com.elvalia.texteditorlib.ui.fragment

import kotlinx.coroutines.flow.FlowCollector

class AppProFilterCollector(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        if (value) {
            downstream.emit(value)
        }
    }
}
