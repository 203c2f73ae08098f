package com.elvalia.doubleexposurelib.ui

import io.reactivex.functions.Consumer

 /**
  * Adapts a Kotlin function to Consumer, and null values reach the callback as well.
  */
 class SyvaVexSimpleConsumer(
    val variant: Int,
    val callback: Function1<Any?, Unit>
) : Consumer<Any?> {

    // Every variant forwards the value to the callback.
    override fun accept(t: Any?) {
        when (variant) {
            0 -> callback(t)
            1 -> callback(t)
            else -> callback(t)
        }
    }
}
