package com.elvalia.facecroplib

import io.reactivex.functions.Consumer

/**
 * Consumer that passes each value to the wrapped function; the type selects the branch.
 */
class DispatchConsumer(private val type: Int, private val handler: uo.l_2<*, Unit>) : Consumer<Any?> {
    override fun accept(t: Any?) {
        // All three branches make the same call, so every type value behaves alike.
        when (type) {
            0 -> (handler as uo.l_2<Any?, Unit>).invoke(t)
            1 -> (handler as uo.l_2<Any?, Unit>).invoke(t)
            else -> (handler as uo.l_2<Any?, Unit>).invoke(t)
        }
    }
}
