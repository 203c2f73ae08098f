/*
 * Runs block on the given context and wraps its value or exception in a Result. Cancellation is
 * rethrown so it still propagates.
 */
package com.elvalia.superapplib.util

import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withContext

suspend inline fun <R> tryCatchingWithContext(
    context: CoroutineContext,
    crossinline block: suspend CoroutineScope.() -> R
): Result<R> {
    return withContext(context) {
        try {
            Result.success(block())
        } catch (te: TimeoutCancellationException) {
            println(te)
            Result.failure(te)
        } catch (ce: CancellationException) {
            throw ce
        } catch (e: Exception) {
            println(e)
            Result.failure(e)
        }
    }
}
