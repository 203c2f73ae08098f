// Stand-in for Play services Tasks (com.google.android.gms:play-services-tasks, served only by
// Google's Maven): makes tasks that are already complete.
package com.google.android.gms.tasks

object Tasks {
    @JvmStatic
    fun <T> forResult(value: T): Task<T> = object : Task<T>() {
        override val isComplete: Boolean = true
        override val result: T? = value
    }

    @JvmStatic
    fun <T> forException(error: Exception): Task<T> = object : Task<T>() {
        override val isComplete: Boolean = true
        override val result: T?
            get() = throw RuntimeExecutionException(error)
        override val exception: Exception = error
    }
}

class RuntimeExecutionException(cause: Throwable) : RuntimeException(cause)
