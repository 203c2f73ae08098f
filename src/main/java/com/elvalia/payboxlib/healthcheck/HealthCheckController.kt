/*
 * Runs a remote health check as soon as it is created, publishes each stage and outcome through a
 * state flow, and retries failures with growing delays. healthCheckInternally cancels any running
 * check job, then launches one that maps the data source result to a state. Failures pass through
 * retryIfNeed, and success resets the retry counter.
 */
package com.elvalia.payboxlib.healthcheck

import app.callback.ErrorCallback
import com.elvalia.payboxlib.healthcheck.datasource.HealthCheckRemoteDataSource
import com.elvalia.payboxlib.healthcheck.datasource.HealthCheckResult
import java.util.concurrent.TimeUnit
import kotlin.math.pow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest

internal class HealthCheckController(
    private val healthCheckRemoteDataSource: HealthCheckRemoteDataSource,
    private val coroutineScope: CoroutineScope,
    private val errorCallback: ErrorCallback?,
) {
    val state = MutableStateFlow<HealthCheckState>(HealthCheckState.LoadingState)
    var retryCount: Int = 0
    private var healthCheckJob: Job? = null

    init {

        coroutineScope.launch {
            healthCheckInternally()
        }

        coroutineScope.launch {
            // StateFlow skips values equal to the current one, so an identical ServerError that
            // follows directly is not reported again.
            state.collectLatest { state ->
                if (state is HealthCheckState.ServerError) {
                    errorCallback?.onError(
                        HealthCheckServerException("${state.code ?: -1} : ${state.errorMessage}")
                    )
                }
            }
        }
    }

    private suspend fun retryIfNeed() {

        retryCount += 1

        // The counter rises before this test, so at most seven retries follow, and after the
        // eighth failure the last error state stays.
        if (retryCount >= 8) {
            return
        }

        state.value = HealthCheckState.RetryingState

        // Wait retryCount^2 seconds before the next attempt.
        delay(TimeUnit.SECONDS.toMillis(retryCount.toDouble().pow(2.0).toLong()))

        // A new coroutine is needed because this code runs inside healthCheckJob, and a direct
        // call would cancelAndJoin that same job.
        coroutineScope.launch {
            healthCheckInternally()
        }
    }

    suspend fun healthCheckInternally() {

        healthCheckJob?.cancelAndJoin()

        healthCheckJob = coroutineScope.launch {

            state.value = HealthCheckState.LoadingState

            when (val result = healthCheckRemoteDataSource.healthCheck()) {
                is HealthCheckResult.NetworkFailure -> {
                    state.value = HealthCheckState.NetworkErrorState
                    retryIfNeed()
                }
                is HealthCheckResult.ServerFailure -> {
                    state.value = HealthCheckState.ServerError(
                        result.code,
                        result.throwable.message ?: ""
                    )
                    retryIfNeed()
                }
                HealthCheckResult.Success -> {
                    state.value = HealthCheckState.SuccessState
                    // The next failure then starts the backoff again at one second.
                    retryCount = 0
                }
            }
        }
    }
}
