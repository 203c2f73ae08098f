/*
 * Adapts a plain Kotlin function to an RxJava Consumer, so a lambda can be passed where Rx expects
 * a Consumer; the type value never alters what reaches the callback.
 */
package com.elvalia.imagefilterlib.viewmodel

import io.reactivex.functions.Consumer

internal class ActionConsumerA(private val type: Int, private val callback: (r: Any?) -> Unit) :
    Consumer<Any?> {

    // Every type index forwards the value to the callback unchanged.
    override fun accept(t: Any?) {
        when (type) {
            0 -> {
                callback(t)
            }
            1 -> {
                callback(t)
            }
            2 -> {
                callback(t)
            }
            else -> {
                callback(t)
            }
        }
    }
}
