package com.elvalia.duotonelib.ui

import io.reactivex.functions.Consumer

/**
 * Consumer that passes each value to the listener
 * @param tag Tells the call sites apart
 * @param listener The target callback
 */
class ViewDispatchConsumer(val tag: Int, val listener: (Any?) -> Unit) :  Consumer<Any?> {

    override fun accept(v: Any?) {
        // Every tag calls the listener identically; the tag only distinguishes the call sites.
        when(tag) {
            0 -> listener(v)
            1 -> listener(v)
            2 -> listener(v)
            3 -> listener(v)
            else -> listener(v)
        }
    }
}
