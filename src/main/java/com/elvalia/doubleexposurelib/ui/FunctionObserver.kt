/*
 * Wraps a lambda as an Observer that takes its equality and hash code from the wrapped function,
 * so two wrappers around the same function compare equal.
 */
package com.elvalia.doubleexposurelib.ui

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Class to wrap observer functions by giving them equals and hashcode functionality
 */
class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T>,
  FunctionAdapter {
  override fun onChanged(t: T) {
    function(t)
  }

  override fun equals(other: Any?): Boolean {
    // Any object that is both an Observer and a FunctionAdapter matches when its delegate function
    // equals this one.
    return if (other is Observer<*> && other is FunctionAdapter) {
      function == (other.getFunctionDelegate())
    } else {
      false
    }
  }

  override fun hashCode(): Int {
    return this.function.hashCode()
  }

  override fun getFunctionDelegate() = function
}
