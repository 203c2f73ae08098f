package com.elvalia.payboxlib.healthcheck.datasource

import healthcheckapi.HealthCheckApi

internal class HealthCheckRemoteDataSource(private val healthCheckAPI: HealthCheckApi) {

    /**
     * Never throws: a non-successful response becomes ServerFailure with its HTTP code, and any
     * exception from the call becomes NetworkFailure.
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
        } catch (e: Exception) {
            return HealthCheckResult.NetworkFailure(e)
        }
    }

}
