package com.elvalia.duotonelib.segmentation

import do_.g_2

/**
 * Adapts a Kotlin lambda to the g_2 type; tag does not change the result.
 */
class IndexedConsumer<T>(

    private val tag: Int,
    private val handler: (t: T) -> Unit

) : g_2<T> {

    // Every tag forwards the value to the handler.
    override fun accept(t: T) {
        handler(t)
    }
}
