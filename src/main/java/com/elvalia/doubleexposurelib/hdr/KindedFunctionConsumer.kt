package com.elvalia.doubleexposurelib.hdr

import do_.g_2

/**
 * Every kind value, including unlisted ones, invokes the same function.
 */
internal class KindedFunctionConsumer(val kind:Int,val function: (t : Any?) -> Unit) : g_2<Any?> {

    override fun accept(t: Any?) {
        when (kind) {
            0 -> function.invoke(t)
            1 -> function.invoke(t)
            else -> function.invoke(t)
        }
    }

}
