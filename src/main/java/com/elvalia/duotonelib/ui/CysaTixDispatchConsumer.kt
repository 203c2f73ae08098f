package com.elvalia.duotonelib.ui

import io.reactivex.functions.Consumer

/**
 * Consumer that passes each value to the listener
 * @param tag Tells the call sites apart
 * @param listener The target callback
 */
class CysaTixDispatchConsumer(val tag: Int, val listener: (Any?) -> Unit) : Consumer<Any?> {

    override fun accept(v: Any?) {

        // Every branch calls the listener the same way; tag only tells call sites apart.
        when (tag) {
            0 -> listener(v)
            1 -> listener(v)
            else -> listener(v)
        }
    }
}
