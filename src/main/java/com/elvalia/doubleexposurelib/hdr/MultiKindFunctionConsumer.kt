/*
 * Same adapter as KindedFunctionConsumer, with one more branch. Kinds 0, 1, 2 and any other value
 * all invoke the function unchanged.
 */
package com.elvalia.doubleexposurelib.hdr

import io.reactivex.functions.Consumer

internal class MultiKindFunctionConsumer(val kind:Int,val function: (t : Any?) -> Unit) : Consumer<Any?> {

    override fun accept(t: Any?) {
        when (kind) {
            0 -> function.invoke(t)
            1 -> function.invoke(t)
            2 -> function.invoke(t)
            else -> function.invoke(t)
        }
    }

}
