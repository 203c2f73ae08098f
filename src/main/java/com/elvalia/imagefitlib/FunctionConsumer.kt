/*
 * Wraps a Kotlin lambda as an RxJava Consumer. Every index branch, including else, passes the
 * emitted value to the callback unchanged, so the index does not alter behaviour.
 */
package com.elvalia.imagefitlib

import io.reactivex.functions.Consumer

class FunctionConsumer(private val index: Int, private val callback: (Any?) -> Unit) : Consumer<Any?> {
    override fun accept(t: Any?) {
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
            else -> {
                callback(t)
            }
        }
    }
}
