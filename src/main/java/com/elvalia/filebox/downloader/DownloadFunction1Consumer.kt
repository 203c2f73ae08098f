package com.elvalia.filebox.downloader

import do_.g_2

class DownloadFunction1Consumer<T>(private val kind:Int, private val function: (T) -> Unit): g_2<T> {
    override fun accept(t: T) {
        // Both branches invoke the function, so kind does not change what accept does.
        return when(kind) {
            0 -> function.invoke(t)
            else -> function.invoke(t)
        }
    }
}
