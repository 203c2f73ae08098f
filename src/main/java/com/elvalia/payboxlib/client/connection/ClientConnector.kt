/*
 * Keeps a Play Billing client connected and publishes its status through stateFlow. Construction
 * launches a first attempt in the given scope. Each attempt wraps startConnection in a
 * callbackFlow, and the response codes it emits become Connected, Unavailable or Disconnected
 * states. Failed setups and disconnects launch a retry job that waits retryCount squared seconds
 * and then opens a new observation, until maxRetryCount is reached. retryCount and retryJob are
 * shared by the init, retry and reconnect coroutines, but only reconnect takes the mutex.
 */
package com.elvalia.payboxlib.client.connection

import app.callback.ErrorCallback
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlin.math.pow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import app.result4.CompositeLogger
import app.result4.LoggingMessage

class ClientConnector(
    private val billingClient: BillingClient,
    private val coroutineScope: CoroutineScope,
    private val errorCallback: ErrorCallback?,
    private val loggingCallback: CompositeLogger,
) {

    /**
     * Number of attempts since the last start. It is reset to 0 by startConnection, OK and
     * BILLING_UNAVAILABLE, and forced to maxRetryCount when startConnection throws.
     */
    private var retryCount = 0
    private val connectionMutex = Mutex()
    private val connectionState = MutableStateFlow<ConnectionState>(ConnectionState.Idle.INSTANCE)

    val stateFlow: StateFlow<ConnectionState> = connectionState

    /**
     * Holds the pending retry coroutine so that every new response can cancel it before another is
     * launched.
     */
    private var retryJob: Job? = null

    private val maxRetryCount = 5

    init {
        coroutineScope.launch {
            startConnection()
        }
    }

    private fun disconnectedState(responseCode: Int): ConnectionState.Disconnected {
        // The flag is true once attempts are used up. For example, a retryCount of 5 gives
        // Disconnected(code, true).
        return ConnectionState.Disconnected(responseCode, retryCount >= maxRetryCount)
    }

    private fun log(message: LoggingMessage) {
        loggingCallback.onResult(message)
    }

    suspend fun reconnect() {
        connectionMutex.withLock {
            when (connectionState.value) {
                is ConnectionState.Retrying -> {
                    // no-op
                }

                is ConnectionState.Connecting -> {
                    // no-op
                }

                is ConnectionState.Connected -> {
                    // no-op
                }

                is ConnectionState.Disconnected -> {
                    // While retries remain, a Disconnected state is left to the retry job. Only an
                    // exhausted count restarts from zero here.
                    if (retryCount >= maxRetryCount) {
                        startConnection()
                    }
                }

                is ConnectionState.Unavailable -> {
                    startConnection()
                }

                is ConnectionState.Idle -> {
                    // no-op
                }
            }
        }
    }

    private suspend fun safeCancelRetryJob() {
        // cancelAndJoin waits for the old retry job to finish, so two retry loops never run at
        // once.
        if (retryJob?.isActive == true) {
            retryJob?.cancelAndJoin()
        }
        retryJob = null
    }

    private suspend fun startConnection() {
        safeCancelRetryJob()
        // A fresh start gives the full set of attempts again.
        retryCount = 0
        connectionState.value = ConnectionState.Connecting.INSTANCE
        startConnectionAndObserve()
    }

    private suspend fun startConnectionAndObserve() {
        // The flow stays open until a listener cancels it. Each result is sent first and then,
        // unless it is OK, the producer is cancelled.
        callbackFlow {
            val billingClientStateListener = object : BillingClientStateListener {
                override fun onBillingSetupFinished(result: BillingResult) {
                    val responseCode = result.responseCode
                    runCatching {
                        // trySend returns a result that is ignored, and runCatching keeps any
                        // failure out of the billing client's callback thread.
                        trySend(responseCode)
                    }
                    if (responseCode != BillingClient.BillingResponseCode.OK) {
                        cancel(CancellationException("onBillingSetupFinished failed with responseCode=$responseCode"))
                    }
                }

                override fun onBillingServiceDisconnected() {
                    runCatching {
                        // -1 is this class's own marker for a lost service. The collector reports
                        // it as -100.
                        trySend(-1)
                    }
                    cancel(CancellationException("onBillingServiceDisconnected"))
                }
            }

            try {
                billingClient.startConnection(billingClientStateListener)
            } catch (e: IllegalStateException) {
                errorCallback?.onError(e)
                // With the count forced to the maximum, -101 lands in the else branch as
                // Disconnected(-101, true). retryConnection then raises the count to 6 and gives
                // up at once with -99, which lets reconnect restart later.
                retryCount = maxRetryCount
                runCatching {
                    trySend(-101)
                }
                cancel(CancellationException(e.message.toString()))
            }
            // Nothing needs releasing when the flow closes, so the close block is empty.
            awaitClose { }
        }.collectLatest { responseCode ->
            // Each response is handled in a new coroutine of the connector's scope
            coroutineScope.launch {
                when (responseCode) {
                    BillingClient.BillingResponseCode.OK -> {
                        safeCancelRetryJob()
                        connectionState.value = ConnectionState.Connected.INSTANCE
                        retryCount = 0
                        log(LoggingMessage.InfoMessage("Billing client connected."))
                    }

                    BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> {
                        safeCancelRetryJob()
                        // No retry is scheduled for this code; only reconnect leaves this state.
                        connectionState.value = ConnectionState.Unavailable(responseCode)
                        retryCount = 0
                        log(
                            LoggingMessage.InfoMessage(
                                "Billing client service unavailable: BILLING."
                            )
                        )
                    }

                    -1 -> {
                        safeCancelRetryJob()
                        // Setting Disconnected before launching the retry job lets retryConnection
                        // pass its Retrying and Connecting guard.
                        connectionState.value = disconnectedState(responseCode = -100)
                        log(
                            LoggingMessage.InfoMessage(
                                "Billing client disconnected. -100"
                            )
                        )
                        retryJob = coroutineScope.launch {
                            retryConnection()
                        }
                    }

                    else -> {
                        safeCancelRetryJob()
                        connectionState.value = disconnectedState(responseCode = responseCode)
                        log(LoggingMessage.InfoMessage("Billing client disconnected. $responseCode"))
                        retryJob = coroutineScope.launch {
                            retryConnection()
                        }
                    }
                }
            }
        }
    }

    private suspend fun retryConnection() {
        // This returns without action if another path has already moved the state to Retrying or
        // Connecting.
        when (connectionState.value) {
            is ConnectionState.Retrying -> {
                // no-op
            }

            is ConnectionState.Connecting -> {
                // no-op
            }

            else -> {
                log(LoggingMessage.InfoMessage("Billing client retrying. Retry Count: $retryCount"))
                retryCount++
                connectionState.value = ConnectionState.Retrying(retryCount)
                // The fifth increment ends retrying. The state becomes Disconnected(-99, true) and
                // the error goes to both the logger and errorCallback.
                if (retryCount >= maxRetryCount) {
                    connectionState.value = disconnectedState(-99)
                    ClientConnectionError("Billing client disconnected. -99").also {
                        log(
                            LoggingMessage.ErrorMessage(
                                it.message,
                                it
                            )
                        )
                    }.also {
                        errorCallback?.onError(it)
                    }
                    safeCancelRetryJob()
                } else {
                    // The wait is retryCount squared in seconds: attempt 1 waits 1 s, 2 waits 4 s,
                    // 3 waits 9 s and 4 waits 16 s.
                    val delayTime = TimeUnit.SECONDS.toMillis(retryCount.toDouble().pow(2).toLong())
                    delay(delayTime)
                    // Calling startConnectionAndObserve rather than startConnection keeps
                    // retryCount, so the count keeps growing towards the limit.
                    startConnectionAndObserve()
                }
            }
        }
    }
}
