/*
 * Adapts a Kotlin function to an RxJava Consumer, so each value the stream emits is handed
 * straight to the stored callback whatever index it was built with.
 */
package com.elvalia.doubleexposurelib.ui

import io.reactivex.functions.Consumer

class CallbackConsumer<T>(private val index: Int, private val callback: (T) -> Unit) : Consumer<T> {
    override fun accept(t: T) {
        when (index) {
            0 -> {
                callback(t)
            }
            1 -> {
                callback(t)
            }
            2 -> {
                callback(t)
            }
            3 -> {
                callback(t)
            }
            4 -> {
                callback(t)
            }
            else -> {
                callback(t)
            }
        }
    }
}
