/*
 * Wraps a callback as an RxJava Consumer; every kind, listed or not, forwards the value to the
 * callback unchanged.
 */
package com.elvalia.collagelib

import io.reactivex.functions.Consumer

class CollageStateConsumer(val kind: Int, val callback: (Any?) -> Unit) : Consumer<Any?> {
    override fun accept(value: Any?) {
        when (kind) {
            0 -> callback(value)
            1 -> callback(value)
            2 -> callback(value)
            3 -> callback(value)
            4 -> callback(value)
            5 -> callback(value)
            else -> callback(value)
        }
    }
}
