/*
 * An RxJava Consumer that passes each value to the stored function. Every kind value, listed or
 * not, takes the same path.
 */
package com.elvalia.duotonelib.ui

import io.reactivex.functions.Consumer

class TaggedSingleConsumer(val kind: Int, val function: (Any?) -> Unit) : Consumer<Any?> {
    override fun accept(value: Any?) {
        when (kind) {
            0 -> function.invoke(value)
            1 -> function.invoke(value)
            2 -> function.invoke(value)
            else -> function.invoke(value)
        }
    }
}
