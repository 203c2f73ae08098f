package com.elvalia.facecroplib

import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate

/**
 * Consumer and predicate that both pass the value to the wrapped function.
 */
class PredicateConsumerAdapter(private val checker: Function1<*, *>) : Consumer<Any?>, Predicate<Any?> {
    override fun accept(t: Any?) {
        (checker as Function1<Any?, *>).invoke(t)
    }

    /**
     * The function must return a non-null Boolean, or unboxing the result here throws.
     */
    override fun test(t: Any): Boolean {
        return (checker as Function1<Any?, Boolean>).invoke(t)
    }
}
