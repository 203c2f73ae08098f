package com.elvalia.facecroplib

import io.reactivex.functions.Consumer

/**
 * Consumer that passes each value to the wrapped function.
 */
class ConsumerAdapter(private val callback: Function1<*, Unit>) : Consumer<Any?> {
    /**
     * The cast is unchecked, so a value of the wrong type fails only when the function uses it.
     */
    override fun accept(t: Any?) {
        (callback as Function1<Any?, Unit>).invoke(t)
    }
}
