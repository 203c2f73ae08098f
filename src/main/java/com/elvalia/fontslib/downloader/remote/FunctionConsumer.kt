/*
 * Adapts a Kotlin function to an RxJava Consumer by calling it on accept.
 */
package com.elvalia.fontslib.downloader.remote

import io.reactivex.functions.Consumer

class FunctionConsumer<T>(private val function: ((T) -> Unit)) :
    Consumer<T> {

    override fun accept(t: T) {
        function.invoke(t)
    }
}
