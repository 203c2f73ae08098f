/*
 * Runs a suspending block in the caller's context and returns its value or exception as a Result,
 * printing each failure.
 */
package com.elvalia.enhancementlib.util

import java.util.concurrent.CancellationException
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withContext

suspend fun <R> tryCatchingWithContext(block: suspend CoroutineScope.() -> R): Result<R> {
    return withContext(EmptyCoroutineContext) {
        try {
            Result.success(block())
        } catch (e: TimeoutCancellationException) {
            println(e)
            Result.failure(e)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            println(e)
            Result.failure(e)
        }
    }
}
