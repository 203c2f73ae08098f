/*
 * Adapts an Rx Consumer to a plain callback; every kind, listed or not, forwards the received
 * value unchanged.
 */
package com.elvalia.imagedriplib

import io.reactivex.functions.Consumer

internal class PosterFragmentResultConsumer(
    val kind: Int,
    val callback: (Any?) -> Unit) : Consumer<Any?> {
	override fun accept(value: Any?) {
        when (kind) {
            0 -> callback.invoke(value)
            1 -> callback.invoke(value)
            2 -> callback.invoke(value)
            else -> callback.invoke(value)
        }
    }
}
