package com.elvalia.payboxlib.api

import kotlin.coroutines.cancellation.CancellationException
import retrofit2.Response

/**
 * A call to the subscription or purchase server: the body of a 2xx reply, the HTTP code of any
 * other reply, or the exception of a call that reached no server.
 */
sealed class ApiResult<out T> {
    data class Success<T>(val value: T) : ApiResult<T>()
    data class ServerFailure(val code: Int, val message: String) : ApiResult<Nothing>()
    data class NetworkFailure(val throwable: Throwable) : ApiResult<Nothing>()
}

internal suspend fun <T> apiCall(call: suspend () -> Response<T>): ApiResult<T> {
    return try {
        val response = call()
        val body = response.body()
        if (response.isSuccessful && body != null) {
            ApiResult.Success(body)
        } else {
            ApiResult.ServerFailure(response.code(), response.message())
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        ApiResult.NetworkFailure(e)
    }
}
