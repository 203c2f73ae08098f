package com.elvalia.payboxlib.healthcheck.datasource

import healthcheckapi.HealthCheckApi
import kotlin.coroutines.cancellation.CancellationException

internal class HealthCheckRemoteDataSource(private val healthCheckAPI: HealthCheckApi) {

    /**
     * Throws only on cancellation: a non-successful response becomes ServerFailure with its HTTP code,
     * and any other exception from the call becomes NetworkFailure.
     */
    suspend fun healthCheck(): HealthCheckResult {
        try {
            val apiResult = healthCheckAPI.healthCheck()
            if (apiResult.isSuccessful) {
                return HealthCheckResult.Success
            }
            val raw = apiResult.raw()
            // A null status message is replaced so the failure always carries a message.
            return HealthCheckResult.ServerFailure(
                raw.code,
                IllegalStateException(raw.message ?: "Empty error message.")
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            return HealthCheckResult.NetworkFailure(e)
        }
    }

}
