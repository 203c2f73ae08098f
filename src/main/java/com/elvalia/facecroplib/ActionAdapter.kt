package com.elvalia.facecroplib

import io.reactivex.SingleSource
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

/**
 * Consumer and function that pass each value to the wrapped function; the type selects the branch.
 */
class ActionAdapter(private val type: Int, private val handler: Function1<*, *>) : Consumer<Any?>, Function<Any?, SingleSource<*>> {
    override fun accept(t: Any?) {
        when (type) {
            0 -> (handler as Function1<Any?, *>).invoke(t)
            else -> (handler as Function1<Any?, *>).invoke(t)
        }
    }

    /**
     * Both branches make the same call, so the type never changes the result; the generic cast is
     * not checked at runtime.
     */
    override fun apply(t: Any): SingleSource<*> {
        return when (type) {
            0 -> (handler as Function1<Any?, SingleSource<*>>).invoke(t)
            else -> (handler as Function1<Any?, SingleSource<*>>).invoke(t)
        }
    }
}
