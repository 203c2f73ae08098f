/*
 * Outcome of a health check: success, a server failure with an optional code, or a network
 * failure.
 */
package com.elvalia.payboxlib.healthcheck.datasource

sealed class HealthCheckResult {
    object Success : HealthCheckResult()
    data class ServerFailure(val code: Int?, val throwable: Throwable) : HealthCheckResult()
    data class NetworkFailure(val throwable: Throwable) : HealthCheckResult()
}
