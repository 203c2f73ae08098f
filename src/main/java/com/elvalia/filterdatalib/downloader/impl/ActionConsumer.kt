/*
 * Adapts a Kotlin function to an RxJava Consumer; for every type value, listed or not, accept
 * passes the item unchanged to callback.
 */
package com.elvalia.filterdatalib.downloader.impl

import io.reactivex.functions.Consumer

class ActionConsumer<T>(val type: Int, val callback: (T) -> Unit) : Consumer<T> {

    override fun accept(t: T) {
        when (type) {
            0 -> callback.invoke(t)
            1 -> callback.invoke(t)
            2 -> callback.invoke(t)
            3 -> callback.invoke(t)
            else -> callback.invoke(t)
        }
    }
}
