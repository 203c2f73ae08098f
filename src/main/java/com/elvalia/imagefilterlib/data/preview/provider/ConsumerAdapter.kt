/*
 * Adapts a Kotlin function to an RxJava Consumer, forwarding each accepted value unchanged.
 */
package com.elvalia.imagefilterlib.data.preview.provider

import io.reactivex.functions.Consumer

internal class ConsumerAdapter<T>(
    private val handler: Function1<T, Unit>
) : Consumer<T> {

    override fun accept(value: T) {
        handler.invoke(value)
    }
}
