/*
 * Runs a block on the given context and wraps the outcome in a Result. A return value becomes
 * success; a timeout or any other exception is printed and becomes failure, while other
 * cancellations are rethrown.
 */
package com.elvalia.facelib.util

import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withContext

suspend inline fun <R> tryCatchingWithContext(
    context: CoroutineContext,
    crossinline block: suspend CoroutineScope.() -> R
): Result<R> = withContext(context) {
    // TimeoutCancellationException is caught before its superclass CancellationException, so
    // timeouts become failures instead of being rethrown.
    try {
        Result.success(block())
    } catch (e: TimeoutCancellationException) {
        println(e)
        Result.failure(e)
    } catch (e: CancellationException) {
        // Other cancellations are passed on to the caller
        throw e
    } catch (e: Exception) {
        println(e)
        Result.failure(e)
    }
}
