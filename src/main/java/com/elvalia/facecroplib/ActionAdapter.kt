package com.elvalia.facecroplib

/**
 * Consumer and function that pass each value to the wrapped function; the type selects the branch.
 */
class ActionAdapter(private val type: Int, private val handler: uo.l_2<*, *>) : do_.g_2<Any?>, do_.i_2<Any?, ao.y_2> {
    override fun accept(t: Any?) {
        when (type) {
            0 -> (handler as uo.l_2<Any?, *>).invoke(t)
            else -> (handler as uo.l_2<Any?, *>).invoke(t)
        }
    }

    /**
     * Both branches make the same call, so the type never changes the result; the generic cast is
     * not checked at runtime.
     */
    override fun apply(t: Any?): ao.y_2 {
        return when (type) {
            0 -> (handler as uo.l_2<Any?, ao.y_2>).invoke(t)
            else -> (handler as uo.l_2<Any?, ao.y_2>).invoke(t)
        }
    }
}
