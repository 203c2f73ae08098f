package com.elvalia.imagedriplib

import do_.g_2

/**
 * Consumer that passes every received value on to [listener].
 */
class FunctionConsumer<T>(val flag: Int, val listener: (T) -> Unit) : g_2<T> {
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
