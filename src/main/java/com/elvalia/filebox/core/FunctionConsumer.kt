package com.elvalia.filebox.core

import do_.g_2

class FunctionConsumer<T>(
    private val function: (T) -> Unit
) : g_2<T> {

    /**
     * Forwards every accept call to the wrapped function unchanged.
     */
    override fun accept(t: T) {
        function(t)
    }
}
