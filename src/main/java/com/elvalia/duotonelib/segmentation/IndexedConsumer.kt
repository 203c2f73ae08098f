package com.elvalia.duotonelib.segmentation

import io.reactivex.functions.Consumer

/**
 * Adapts a Kotlin lambda to the Consumer type; tag does not change the result.
 */
class IndexedConsumer<T>(

    private val tag: Int,
    private val handler: (t: T) -> Unit

) : Consumer<T> {

    // Every tag forwards the value to the handler.
    override fun accept(t: T) {
        handler(t)
    }
}
