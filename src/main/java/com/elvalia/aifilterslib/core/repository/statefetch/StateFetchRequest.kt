package com.elvalia.aifilterslib.core.repository.statefetch

/**
 * Which job to follow ([correlationId]) and the state to wait for ([stateName]); the state's
 * context is read as [contextClass].
 */
data class StateFetchRequest<T>(
    val appId: String,
    val appPlatform: String,
    val operationType: String,
    val correlationId: String,
    val stateName: String,
    val contextClass: Class<T>,
    val headers: StateFetchParams.Headers,
)
