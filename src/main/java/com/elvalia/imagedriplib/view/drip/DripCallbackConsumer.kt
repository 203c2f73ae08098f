/*
 * Consumer that passes each received value unchanged to the callback; kinds 1 through 4 and every
 * other kind take the same action.
 */
package com.elvalia.imagedriplib.view.drip

import io.reactivex.functions.Consumer

class DripCallbackConsumer(
    private val kind: Int,
    private val callback: (Any?) -> Unit,
) : Consumer<Any?> {

    override fun accept(value: Any?) {
        when (kind) {
            1 -> callback.invoke(value)
            2 -> callback.invoke(value)
            3 -> callback.invoke(value)
            4 -> callback.invoke(value)
            else -> callback.invoke(value)
        }
    }
}
