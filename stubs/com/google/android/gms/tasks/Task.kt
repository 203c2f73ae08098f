// Stand-in for Play services Tasks (com.google.android.gms:play-services-tasks, served only by
// Google's Maven): a task that holds its result once complete.
package com.google.android.gms.tasks

abstract class Task<T> {
    abstract val isComplete: Boolean
    abstract val result: T?
}
