package com.elvalia.imagefilterlib.viewmodel

import io.reactivex.functions.Consumer

/**
 * The type index is stored but never changes the outcome. Zero and every other value forward
 * alike.
 */
internal class ActionConsumerC(private val type: Int, private val callback: (r: Any?) -> Unit) :
    Consumer<Any?> {

    // Every type index forwards the value to the callback unchanged.
    override fun accept(t: Any?) {
        when (type) {
            0 -> {
                callback(t)
            }
            else -> {
                callback(t)
            }
        }
    }
}
