package com.elvalia.imagedriplib

import io.reactivex.functions.Consumer

/**
 * Consumer that passes every received value on to [listener].
 */
class FunctionConsumer<T>(val flag: Int, val listener: (T) -> Unit) : Consumer<T> {
    /**
     * Both flag branches forward t unchanged to listener.
     */
    override fun accept(t: T) {
        when (flag) {
            0 -> listener(t)
            else -> listener(t)
        }
    }
}
