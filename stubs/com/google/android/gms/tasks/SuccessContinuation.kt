// Stand-in for Play services Tasks (com.google.android.gms:play-services-tasks, served only by
// Google's Maven): the step run on a task's successful result.
package com.google.android.gms.tasks

fun interface SuccessContinuation<TResult, TContinuationResult> {
    fun then(result: TResult?): Task<TContinuationResult>
}
