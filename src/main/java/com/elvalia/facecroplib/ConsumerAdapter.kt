package com.elvalia.facecroplib

/**
 * Consumer that passes each value to the wrapped function.
 */
class ConsumerAdapter(private val callback: uo.l_2<*, Unit>) : do_.g_2<Any?> {
    /**
     * The cast is unchecked, so a value of the wrong type fails only when the function uses it.
     */
    override fun accept(t: Any?) {
        (callback as uo.l_2<Any?, Unit>).invoke(t)
    }
}
