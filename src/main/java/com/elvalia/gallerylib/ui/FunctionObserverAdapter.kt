/*
 * Wraps a Kotlin function as a LiveData Observer. It counts as equal to any observer that is also
 * a FunctionAdapter holding the same function delegate, so a wrapper built from the same function
 * instance can remove the registered one.
 */
package com.elvalia.gallerylib.ui

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserverAdapter<T : Any?>(
    private val function: Function1<T, Unit>
): Observer<T>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: T) {
        function(value)
    }

    override fun equals(other: Any?): Boolean {
        return (other is Observer<*> && other is FunctionAdapter) &&
                (this.getFunctionDelegate() == (other as FunctionAdapter).getFunctionDelegate())
    }

    /**
     * Hashing only the function matches equals, which compares only the delegate.
     */
    override fun hashCode(): Int {
        return function.hashCode()
    }
}
