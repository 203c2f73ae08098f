package com.elvalia.aifilterslib.core.repository.statefetch

sealed class StateFetchResult<out T> {
    /** The job reached the state asked for. */
    data class StateFetchResponse<T>(
        val context: T?,
        val imageId: String?,
        val resultUrls: List<String>?,
    ) : StateFetchResult<T>()

    data class Failure(val error: StateFetchError) : StateFetchResult<Nothing>()
}

/** The job failed on the server, or its state could not be fetched; code is the HTTP status or -1. */
class StateFetchError(message: String, val code: Int) : Exception(message)
