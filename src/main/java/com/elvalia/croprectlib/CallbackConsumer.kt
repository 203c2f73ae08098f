/*
 * Adapts a Kotlin callback to an RxJava Consumer; every kind value, including ones outside 0 to 4,
 * passes the value unchanged to the same callback.
 */
package com.elvalia.croprectlib

import io.reactivex.functions.Consumer

class CallbackConsumer(

    val kind: Int,
    val callback: (Any?) -> Unit

) : Consumer<Any?> {

    override fun accept(value: Any?) {
        when (kind) {
            0 -> callback.invoke(value)
            1 -> callback.invoke(value)
            2 -> callback.invoke(value)
            3 -> callback.invoke(value)
            4 -> callback.invoke(value)
            else -> callback.invoke(value)
        }
    }
}
