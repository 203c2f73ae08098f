/*
 * Periodically probes internet reachability and reports each result through a state flow that is
 * logged to an optional listener. The init block starts one collector on the given scope that
 * turns each state it sees into an info message. checkNetworkConnection replaces any running probe
 * loop with a new one that writes Connected or NotConnected. The state starts as Loading, so that
 * is logged first.
 */
package com.elvalia.payboxlib.utils.network

import app.result4.LoggingMessage
import app.result4.ResultListener
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Network Connection Checker controller.
 * Checks for network connection periodically
 */
internal class NetworkConnectionCheckerController(
    private val scope: CoroutineScope,
    private val listener: ResultListener? = null,
    private val networkConnectionChecker: NetworkConnectionChecker
) {

    private val connectionState = MutableStateFlow<ConnectionState>(ConnectionState.Loading())
    private var connectionJob: Job? = null

    init {
        scope.launch {
            connectionState.collectLatest {
                listener?.onResult(
                    LoggingMessage.InfoMessage(
                        "Network Connection state: ${
                            when (it) {
                                is ConnectionState.Connected -> "Connected"
                                is ConnectionState.Loading -> "Loading"
                                is ConnectionState.NotConnected -> "Not Connected"
                            }
                        }"
                    )
                )
            }
        }
    }

    /**
     * Cancels the previous check job and waits for it to finish,
     * then starts a new one that checks every ten minutes.
     */
    suspend fun checkNetworkConnection() {
        // Waiting for the old loop to finish keeps repeated calls from leaving two loops writing
        // the state.
        connectionJob?.cancelAndJoin()
        connectionJob = scope.launch {
            while (isActive) {
                if (networkConnectionChecker.hasInternetConnection()) {
                    connectionState.value = ConnectionState.Connected()
                } else {
                    connectionState.value = ConnectionState.NotConnected()
                }
                // Ten minutes is 600000 ms; delay is cancellable, so cancelAndJoin ends a loop
                // that is waiting here.
                delay(TimeUnit.MINUTES.toMillis(10))
            }
        }
    }
}
