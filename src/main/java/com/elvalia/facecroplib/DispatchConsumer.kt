package com.elvalia.facecroplib

import io.reactivex.functions.Consumer

/**
 * Consumer that passes each value to the wrapped function; the type selects the branch.
 */
class DispatchConsumer(private val type: Int, private val handler: Function1<*, Unit>) : Consumer<Any?> {
    override fun accept(t: Any?) {
        // All three branches make the same call, so every type value behaves alike.
        when (type) {
            0 -> (handler as Function1<Any?, Unit>).invoke(t)
            1 -> (handler as Function1<Any?, Unit>).invoke(t)
            else -> (handler as Function1<Any?, Unit>).invoke(t)
        }
    }
}
