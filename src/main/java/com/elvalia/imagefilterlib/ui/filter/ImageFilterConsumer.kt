/*
 * Wraps a plain lambda as an RxJava Consumer, so it can be passed to a stream's subscribe. Every
 * value, null included, reaches the callback unchanged.
 */
package com.elvalia.imagefilterlib.ui.filter

import io.reactivex.functions.Consumer

/**
 * Passes each accepted value on to [callback], whatever the [kind].
 */
class ImageFilterConsumer(private val kind:Int, private val callback: (Any?) -> Unit): Consumer<Any?> {
    override fun accept(es: Any?) {
        when (kind) {
            2 -> {
                callback(es)
            }
            1 -> {
                callback(es)
            }
            0 -> {
                callback(es)
            }
            else -> {
                callback(es)
            }
        }
    }

}
