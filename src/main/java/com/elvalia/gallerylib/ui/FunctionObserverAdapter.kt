package com.elvalia.gallerylib.ui

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Wraps a function as an Observer, so it can be registered with LiveData like any other observer.
 */
class FunctionObserverAdapter<T : Any?>(
    private val function: Function1<T, Unit>
): Observer<T>, FunctionAdapter {
    override val functionDelegate
        get() = function

    override fun onChanged(t: T) {
        function(t)
    }

    /**
     * Two adapters wrapping the same function compare equal; hashCode follows the same function to
     * stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        return (other is Observer<*> && other is FunctionAdapter) &&
                (this.functionDelegate == (other as FunctionAdapter).functionDelegate)
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
