/*
 * An RxJava Consumer that passes each received value to callback. All three type branches make the
 * identical call.
 */
package com.elvalia.duotonelib.ui.view

import io.reactivex.functions.Consumer

class ConsumerWrapper constructor(private val type: Int, private val callback: (Any?) -> Unit) :
    Consumer<Any?> {
    override fun accept(t: Any?) {
        when (type) {
            1 -> {
                callback(t)
            }
            2 -> {
                callback(t)
            }
            else -> {
                callback(t)
            }
        }
    }
}
