/*
 * Each attempt posts the same JSON body of the job's identifiers with the credential headers and
 * reads the answer's "data" object. Its "state" decides whether to return, fail or try again. When
 * the attempts run out, the last error seen is returned.
 */
package com.elvalia.aifilterslib.core.repository.statefetch

import com.elvalia.aifilterslib.core.datasource.remote.statefetch.StateFetchAPI
import com.google.gson.Gson
import com.google.gson.JsonObject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Follows a job until it reaches the state asked for: polls the state-fetching endpoint up to
 * [maxTryCount] times, [pollingPolicy]'s delay apart while the job is still running, backing off
 * (doubling [backoffPolicy]'s delay) after a failed call. A "FAILED" state ends it at once.
 */
class StateFetchRepository(
    private val stateFetchAPI: StateFetchAPI,
    private val gson: Gson,
    private val stateFetchingUrl: String,
    private val maxTryCount: Int,
    private val pollingPolicy: StateFetchPolicy.PollingPolicy,
    private val backoffPolicy: StateFetchPolicy.BackoffPolicy,
) {

    suspend fun <T> fetchState(request: StateFetchRequest<T>): StateFetchResult<T> {
        // Built once; the same body is sent on every attempt.
        val body = gson.toJson(
            mapOf(
                "appId" to request.appId,
                "appPlatform" to request.appPlatform,
                "operationType" to request.operationType,
                "correlationId" to request.correlationId,
                "stateName" to request.stateName,
            )
        ).toRequestBody("application/json; charset=utf-8".toMediaType())

        // Code -1 means the job answered but is still running, and it selects the polling delay
        // for the next wait.
        var lastError = StateFetchError("State ${request.stateName} was not reached.", -1)
        var backoffDelay = backoffPolicy.delayMillis
        // coerceAtLeast(1) makes a zero or negative count still call once. Backoff with a base of
        // 1000 ms: each failed call doubles the delay before the next wait, so the waits run 2000,
        // 4000, 8000 ms. A running state in between uses the polling delay without resetting the
        // backoff.
        repeat(maxTryCount.coerceAtLeast(1)) { attempt ->
            if (attempt > 0) {
                delay(if (lastError.code == -1) pollingPolicy.delayMillis else backoffDelay)
            }
            try {
                val response = stateFetchAPI.fetchState(request.headers.asMap(), stateFetchingUrl, body)
                val data = response.body()?.getAsJsonObject("data")
                if (!response.isSuccessful || data == null) {
                    // A non-2xx answer or one without "data" counts as a failed call;
                    // return@repeat moves on to the next attempt.
                    lastError = StateFetchError("State fetch failed: ${response.raw().message}", response.code())
                    backoffDelay *= 2
                    return@repeat
                }
                val state = data.get("state")?.asString
                when (state) {
                    // repeat is inline, so this return leaves fetchState itself.
                    request.stateName -> return data.toResponse(request.contextClass)
                    "FAILED" -> return StateFetchResult.Failure(
                        StateFetchError(data.get("message")?.asString ?: "Processing failed.", response.code())
                    )
                    else -> lastError = StateFetchError("State ${request.stateName} was not reached.", -1)
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so it stops the polling instead of becoming a -2 error.
                throw e
            } catch (e: Exception) {
                lastError = StateFetchError(e.message ?: "State fetch error", -2)
                backoffDelay *= 2
            }
        }
        return StateFetchResult.Failure(lastError)
    }

    /**
     * Missing fields give null. The context is parsed with Gson into contextClass, a JSON null
     * imageId becomes null, and each result URL is read as a string.
     */
    private fun <T> JsonObject.toResponse(contextClass: Class<T>): StateFetchResult.StateFetchResponse<T> {
        val context = getAsJsonObject("context")?.let { gson.fromJson(it, contextClass) }
        val imageId = get("imageId")?.takeIf { !it.isJsonNull }?.asString
        val resultUrls = getAsJsonArray("resultUrls")?.map { it.asString }
        return StateFetchResult.StateFetchResponse(context, imageId, resultUrls)
    }
}
