/*
 * Holds the states a health check reports; only ServerError carries data, an optional code and
 * message.
 */
package com.elvalia.payboxlib.healthcheck

sealed class HealthCheckState {
    object LoadingState : HealthCheckState()
    object SuccessState : HealthCheckState()
    object RetryingState : HealthCheckState()
    data class ServerError(val code: Int?, val errorMessage: String) : HealthCheckState()
    object NetworkErrorState : HealthCheckState()
}
