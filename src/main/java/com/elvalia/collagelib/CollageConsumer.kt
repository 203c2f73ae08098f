/*
 * Adapts a Kotlin callback to an RxJava Consumer: whatever the kind, the received value is passed
 * straight to the callback.
 */
package com.elvalia.collagelib

import io.reactivex.functions.Consumer

class CollageConsumer(val kind: Int, val callback: (Any?) -> Unit) : Consumer<Any?> {
    override fun accept(value: Any?) {
        when (kind) {
            0 -> callback(value)
            1 -> callback(value)
            2 -> callback(value)
            else -> callback(value)
        }
    }
}
