package com.elvalia.imagefilterlib.ui.adjust

import io.reactivex.functions.Consumer

/**
 * Every kind calls the handler with the value (kind 3 through an outlined call of the same).
 */
class ActionConsumer<T>(private val kind: Int, private val handler: Function1<Any?, Unit>) : Consumer<T> {

    override fun accept(t: T) {
        when (kind) {
            3 -> handler.invoke(t)
            else -> handler.invoke(t)
        }
    }
}
