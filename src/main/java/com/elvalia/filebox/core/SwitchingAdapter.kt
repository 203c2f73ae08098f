package com.elvalia.filebox.core

import do_.g_2
import do_.i_2

/**
 * Reactive adapter that delegates to a regular function.
 *
 * @param T Input type
 * @param R Output type
 */
class SwitchingAdapter<T, R>(
    private val kind: Int,
    private val function: (T) -> R
) : g_2<T>, i_2<T, R> {

    /**
     * Returns the function's result for any kind value.
     */
    override fun apply(t: T): R {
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
