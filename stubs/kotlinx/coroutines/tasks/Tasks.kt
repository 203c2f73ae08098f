// Stand-in for kotlinx-coroutines-play-services' Task.await (its jar needs the real Play services
// Task, which is stood in for here): the stand-in tasks are complete when made.
package kotlinx.coroutines.tasks

import com.google.android.gms.tasks.Task

suspend fun <T> Task<T>.await(): T {
    check(isComplete) { "Task is not complete" }
    exception?.let { throw it }
    @Suppress("UNCHECKED_CAST")
    return result as T
}
