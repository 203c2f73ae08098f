/*
 * An RxJava Consumer that passes each received item to the callback; every selector value leads to
 * that same call.
 */
package com.elvalia.collagelib

import io.reactivex.functions.Consumer
import kotlin.Function1

class SwitchingConsumer<T>(
    private val selector: Int,
    private val callback: Function1<T?, Unit>
) : Consumer<T> {

    override fun accept(t: T) {
        when (selector) {
            0 -> callback.invoke(t)
            1 -> callback.invoke(t)
            else -> callback.invoke(t)
        }
    }
}
