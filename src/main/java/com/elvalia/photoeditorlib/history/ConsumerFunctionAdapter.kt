package com.elvalia.photoeditorlib.history

import io.reactivex.functions.Consumer

/**
 * Lets a Kotlin lambda be passed where a Consumer is expected.
 */
internal class ConsumerFunctionAdapter<T>(private val function: Function1<T, Unit>) : Consumer<T> {

    override fun accept(value: T) {
        function(value)
    }
}
