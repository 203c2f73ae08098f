/*
 * Adapts a Kotlin lambda to an RxJava Consumer. Every kind value calls the same function with the
 * received item.
 */
package com.elvalia.doubleexposurelib.hdr

import io.reactivex.functions.Consumer

internal class KindedFunctionConsumer(val kind:Int,val function: (t : Any?) -> Unit) : Consumer<Any?> {

    override fun accept(t: Any?) {
        when (kind) {
            0 -> function.invoke(t)
            1 -> function.invoke(t)
            else -> function.invoke(t)
        }
    }

}
