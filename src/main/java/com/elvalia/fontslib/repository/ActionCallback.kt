/*
 * Adapts a Kotlin function to an RxJava Consumer: every item passed to accept goes to handler
 * unchanged, whatever value dispatcherType holds.
 */
package com.elvalia.fontslib.repository

import io.reactivex.functions.Consumer

class ActionCallback(
    val dispatcherType: Int,
    val handler: Function1<Any?, Unit>
): Consumer<Any?> {

    override fun accept(item: Any?) {
        when (this.dispatcherType) {
            0 -> this.handler(item)
            1 -> this.handler(item)
            2 -> this.handler(item)
            3 -> this.handler(item)
            else -> this.handler(item)
        }
    }
}
