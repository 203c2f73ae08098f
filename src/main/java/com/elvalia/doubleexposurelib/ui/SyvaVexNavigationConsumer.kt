package com.elvalia.doubleexposurelib.ui

import io.reactivex.functions.Consumer

 /**
  * Adapts a Kotlin function to Consumer. Variants 0 to 3 and any other value behave alike.
  */
 class SyvaVexNavigationConsumer(
    val variant: Int,
    val callback: Function1<Any?,Unit>
) : Consumer<Any?> {

    // Every variant forwards the value to the callback.
    override fun accept(t: Any?) {
        when (variant) {
            0 -> callback(t)
            1 -> callback(t)
            2 -> callback(t)
            3 -> callback(t)
            else -> callback(t)
        }
    }
}
