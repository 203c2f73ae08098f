/*
 * Sits between FaceLibFragmentViewModelInitializeFilter and the downstream collector, dropping
 * false values.
 */
package com.elvalia.facelib.ui

import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards only `true` values to [source].
 */
class FaceLibFragmentViewModelInitializeFilterCollector<T>(
    private val source: FlowCollector<T>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The cast throws ClassCastException when T is not Boolean.
        if (value as Boolean) source.emit(value)
    }
}
