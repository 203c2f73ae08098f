/*
 * Adapts a Kotlin function to an RxJava Consumer. Every kind value passes each item to the
 * function unchanged.
 */
package com.elvalia.filebox.downloader

import io.reactivex.functions.Consumer

class DownloadFunction1Consumer<T>(private val kind:Int, private val function: (T) -> Unit): Consumer<T> {
    override fun accept(t: T) {
        return when(kind) {
            0 -> function.invoke(t)
            else -> function.invoke(t)
        }
    }
}
