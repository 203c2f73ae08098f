package com.elvalia.facecroplib

import io.reactivex.functions.Consumer

/**
 * Consumer that passes each value to the wrapped function; the type selects the branch.
 */
class SwitchConsumer(private val type: Int, private val handler: Function1<*, Unit>) : Consumer<Any?> {
    override fun accept(t: Any?) {
        // Both branches are identical, so the type never changes what happens to the value.
        when (type) {
            0 -> (handler as Function1<Any?, Unit>).invoke(t)
            else -> (handler as Function1<Any?, Unit>).invoke(t)
        }
    }
}
