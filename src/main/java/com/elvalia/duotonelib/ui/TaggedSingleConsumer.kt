package com.elvalia.duotonelib.ui

import io.reactivex.functions.Consumer

/**
 * Every kind, including unknown ones, invokes function with the value unchanged.
 */
class TaggedSingleConsumer(val kind: Int, val function: (Any?) -> Unit) : Consumer<Any?> {
    override fun accept(p0: Any?) {
        when (kind) {
            0 -> function.invoke(p0)
            1 -> function.invoke(p0)
            2 -> function.invoke(p0)
            else -> function.invoke(p0)
        }
    }
}
