package com.elvalia.payboxlib.healthcheck

/**
 * Reported to the error callback when the subscription server's health check fails.
 */
class HealthCheckServerException(message: String) : Exception(message)
