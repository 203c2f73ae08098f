/*
 * Adapts a Kotlin function to an RxJava Consumer; every kind value passes the received item to the
 * function unchanged.
 */
package com.elvalia.imagefxlib

import io.reactivex.functions.Consumer

class ConsumerAdapter(val kind: Int, val function: (Any?) -> Unit) : Consumer<Any?> {

    override fun accept(t: Any?) {
        when (kind) {
            0 -> function.invoke(t)
            1 -> function.invoke(t)
            else -> function.invoke(t)
        }
    }
}
