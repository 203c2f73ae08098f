// Stand-in for Play services Tasks (com.google.android.gms:play-services-tasks, served only by
// Google's Maven): told when a task completes, whether it succeeded or failed.
package com.google.android.gms.tasks

fun interface OnCompleteListener<TResult> {
    fun onComplete(task: Task<TResult>)
}
