/*
 * Adapts a Kotlin function to an RxJava Consumer, and accept passes t to function for every kind
 * value.
 */
package com.elvalia.filebox.core

import io.reactivex.functions.Consumer

class ActionConsumer<T>(
    private val kind: Int,
    private val function: (T) -> Unit
) : Consumer<T> {

    override fun accept(t: T) {
        when (kind) {
            0 -> function(t)
            1 -> function(t)
            2 -> function(t)
            else -> function(t)
        }
    }
}
