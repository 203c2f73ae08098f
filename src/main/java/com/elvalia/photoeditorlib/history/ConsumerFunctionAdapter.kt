package com.elvalia.photoeditorlib.history

import do_.g_2

/**
 * Lets a Kotlin lambda be passed where a g_2 is expected.
 */
internal class ConsumerFunctionAdapter<T>(private val function: Function1<T, Unit>) : g_2<T> {

    override fun accept(value: T) {
        function(value)
    }
}
