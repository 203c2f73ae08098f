package com.elvalia.imagefilterlib.ui.filter

import io.reactivex.functions.Consumer

/**
 * Passes each accepted value on to [callback], whatever the [kind].
 */
class FilterClickConsumer(private val kind:Int,private val callback: (Any?) -> Unit): Consumer<Any?> {
    override fun accept(es: Any?) {
        // All branches act alike; a value of kind not listed still reaches the callback.
        when (kind) {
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
