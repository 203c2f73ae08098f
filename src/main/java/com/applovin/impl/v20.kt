package com.applovin.impl

import app.callback3.Function1

/**
 * Calls a one-argument function for the project's Java adapters (Rx mappers, predicates) the way a
 * compiled Kotlin lambda does: the function and the argument are checked non-null first, each
 * reported by its parameter name, then the function is invoked with the value.
 */
object v20 {

    @JvmStatic
    fun b(function: Function1<Any?, Any?>?, functionName: String, argument: Any?, argumentName: String, value: Any?): Any? {
        if (function == null) {
            throw NullPointerException("Parameter specified as non-null is null: $functionName")
        }
        if (argument == null) {
            throw NullPointerException("Parameter specified as non-null is null: $argumentName")
        }
        return function.invoke(value)
    }
}
