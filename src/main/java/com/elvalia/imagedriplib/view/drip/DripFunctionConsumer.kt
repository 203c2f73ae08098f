/*
 * Consumer that hands each value, unchanged, to the callback; kind 0, 1 and any other kind behave
 * the same.
 */
package com.elvalia.imagedriplib.view.drip

import io.reactivex.functions.Consumer

class DripFunctionConsumer(
    private val kind: Int,
    private val callback: (Any?) -> Unit,
) : Consumer<Any?> {

    override fun accept(value: Any?) {
        when (kind) {
            0 -> callback.invoke(value)
            1 -> callback.invoke(value)
            else -> callback.invoke(value)
        }
    }
}
