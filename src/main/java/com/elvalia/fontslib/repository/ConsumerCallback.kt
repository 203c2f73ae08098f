/*
 * Wraps a function as an RxJava Consumer, and accept forwards each item to handler for every value
 * of kind.
 */
package com.elvalia.fontslib.repository

import io.reactivex.functions.Consumer

class ConsumerCallback(
    val kind: Int,
    val handler: Function1<Any?, Unit>
): Consumer<Any?> {

    override fun accept(item: Any?) {
        when (this.kind) {

            0 -> this.handler(item)
            else -> this.handler(item)
        }
    }
}
