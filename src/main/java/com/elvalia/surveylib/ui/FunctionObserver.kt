/*
 * Adapts a Kotlin lambda to a LiveData Observer; equality and hash come from the wrapped lambda,
 * so two wrappers of one function compare equal.
 */
package com.elvalia.surveylib.ui

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver<T>(
    private val function: (T?) -> Unit
) : Observer<T>, FunctionAdapter {

    override fun onChanged(value: T) {
        function(value)
    }

    override fun equals(other: Any?) =
        other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()
    override fun hashCode() = function.hashCode()
    override fun getFunctionDelegate(): Function<*> = function
}
