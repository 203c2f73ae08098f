package com.elvalia.aifilterslib.core.datasource.remote.cancel

import com.elvalia.aifilterslib.core.datasource.graphql.subscription.SubscribeEventError
import retrofit2.Response

/**
 * Data source for cancelling a running generation.
 */
internal class CancelRemoteDataSource {

    /**
     * Sends a request to cancel an ongoing generation.
     *
     * @return [CancelResult.Success] if the cancellation was acknowledged (HTTP 2xx),
     * or [CancelResult.Failure] if it failed or threw an exception.
     */
    suspend fun cancel(): CancelResult {
        return try {
            val response: Response<*> = null!!

            // Any 2xx status counts as acknowledged; the response body is never read.
            if (response.isSuccessful) {
                CancelResult.Success
            } else {
                // A non-2xx reply carries the raw HTTP status as the error code.
                CancelResult.Failure(
                    SubscribeEventError.Error(
                        "Failed to cancel generation.",
                        response.raw().code
                    )
                )
            }
        } catch (e: Exception) {
            // -1 marks a failure with no HTTP status; a null exception message falls back to fixed
            // text.
            CancelResult.Failure(
                SubscribeEventError.Error(
                    e.message ?: "Unknown error while cancelling generation.",
                    -1
                )
            )
        }
    }
}
