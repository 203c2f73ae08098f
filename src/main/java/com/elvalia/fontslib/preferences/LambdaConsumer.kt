/*
 * Adapts a Kotlin lambda to RxJava's Consumer interface, so a plain function can be passed
 * wherever a Consumer is required.
 */
package com.elvalia.fontslib.preferences

import io.reactivex.functions.Consumer

class LambdaConsumer<T>(val variant: Int, val callback: ((t: T) -> Unit)) : Consumer<T> {

    override fun accept(t: T) {
        // Every variant forwards the value to the callback.
        when (variant) {
            0 -> callback.invoke(t)
            1 -> callback.invoke(t)
            2 -> callback.invoke(t)
            else -> callback.invoke(t)
        }
    }

}
