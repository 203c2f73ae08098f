/*
 * Adapts a Kotlin function to an RxJava Consumer; for every kind value, listed or not, accept
 * passes the item unchanged to action.
 */
package com.elvalia.filterdatalib.downloader.impl

import io.reactivex.functions.Consumer

class FunctionConsumer<T>(val kind: Int, val action: (T) -> Unit) : Consumer<T> {

    override fun accept(t: T) {
        when (kind) {
            0 -> action.invoke(t)
            1 -> action.invoke(t)
            2 -> action.invoke(t)
            3 -> action.invoke(t)
            else -> action.invoke(t)
        }
    }
}
