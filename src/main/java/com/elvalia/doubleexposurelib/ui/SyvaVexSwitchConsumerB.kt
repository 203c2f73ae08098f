package com.elvalia.doubleexposurelib.ui

import do_.g_2

 /**
  * Adapts a Kotlin function to g_2, and null values reach the callback as well.
  */
 class SyvaVexSwitchConsumerB(
    val variant: Int,
    val callback: Function1<Any?, Unit>
) : g_2<Any?> {

    // Every variant forwards the value to the callback.
    override fun accept(t: Any?) {
        when (variant) {
            0 -> callback(t)
            1 -> callback(t)
            else -> callback(t)
        }
    }
}
