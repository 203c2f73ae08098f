// Stand-in for Play services Tasks (com.google.android.gms:play-services-tasks, served only by
// Google's Maven): a task that holds its result, or the exception it failed with, once complete.
package com.google.android.gms.tasks

abstract class Task<T> {
    abstract val isComplete: Boolean
    abstract val result: T?

    /** The failure of a task that completed without a result; null for one that succeeded. */
    open val exception: Exception? = null

    open val isSuccessful: Boolean
        get() = isComplete && exception == null

    /** The stand-in tasks are complete when made, so the listener runs at once. */
    fun addOnCompleteListener(listener: OnCompleteListener<T>): Task<T> {
        check(isComplete) { "Task is not complete" }
        listener.onComplete(this)
        return this
    }
}
