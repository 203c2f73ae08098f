/*
 * Lets one Kotlin function act both as a Consumer, which drops the result, and as a Function,
 * which returns it.
 */
package com.elvalia.fontslib.loader.typeface

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

class FunctionWrapper<T : Any>(private val function: (T) -> Any) : Consumer<T>,
    Function<T, Any> {

    override fun accept(t: T) {
        function.invoke(t)
    }

    override fun apply(t: T) : Any {
        return function.invoke(t)
    }
}
