package com.elvalia.web2applib.event.retry

import androidx.lifecycle.ProcessLifecycleOwner
import com.elvalia.web2applib.event.RequestStatus
import java.util.concurrent.TimeUnit
import kotlin.math.pow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import observer.LifecycleCallbackObserver

class RequestRetryManager(ioThread: CoroutineScope) {

    val retrying = MutableStateFlow(false)
    val status = MutableStateFlow<RequestStatus>(RequestStatus.Idle)

    val statusFlow: StateFlow<RequestStatus> = status.asStateFlow()

    var retryCount = 0

    init {

        ProcessLifecycleOwner.get().lifecycle.addObserver(
            LifecycleCallbackObserver {
                // A reset happens only when at least seven attempts have been counted and the last
                // one failed. Setting the count to 1 makes the next wait 1 s.
                if (retryCount >= 7 && status.value == RequestStatus.Failed) {
                    retryCount = 1
                    // Flipping the value is what wakes the collector, because a StateFlow ignores
                    // an assignment equal to its current value.
                    retrying.value = !retrying.value
                }
            }
        )

        ioThread.launch {
            // collectLatest cancels a pending wait if retrying changes again. Only a failed request
            // becomes Retriable, so the first collection (at once) doesn't restart a running one.
            retrying.collectLatest { needRetry ->

                // Waits retryCount squared seconds before the request may be retried
                val delaySeconds = retryCount.toDouble().pow(2.0).toLong()
                delay(TimeUnit.SECONDS.toMillis(delaySeconds))
                status.compareAndSet(RequestStatus.Failed, RequestStatus.Retriable)
            }
        }
    }
}
