package com.elvalia.filebox.core

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

/**
 * Reactive adapter that delegates to a regular function.
 *
 * @param T Input type
 * @param R Output type
 */
class SwitchingAdapter<T, R>(
    private val kind: Int,
    private val function: (T) -> R
) : Consumer<T>, Function<T, R> {

    /**
     * Returns the function's result for any kind value.
     */
    override fun apply(t: T & Any): R {
        return when (kind) {
            0 -> function(t)
            else -> function(t)
        }
    }

    /**
     * Runs the same function and discards its result.
     */
    override fun accept(t: T) {
        when (kind) {
            2 -> function(t)
            else -> function(t)
        }
    }
}
