package queue

import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.flow.MutableStateFlow
import net.elvalia.analyticslib.eventbox.AnalyticsEvent
import requestqueue.RequestQueueState

/**
 * Events that arrived before the analytics tools were ready.
 */
class EventQueue {
    val requests: MutableList<AnalyticsEvent> = CopyOnWriteArrayList()
    val queueState = MutableStateFlow<RequestQueueState>(RequestQueueState.Idle())

    /**
     * Each time events are queued, waits for [predicate], then hands every queued event, oldest
     * first, to [handleSingleRequest] and takes it off the queue. Runs until cancelled.
     */
    suspend fun scanRequestQueue(
        predicate: suspend () -> Boolean,
        handleSingleRequest: suspend (AnalyticsEvent) -> Unit
    ) {
        queueState.collect { state ->
            if (state is RequestQueueState.NewRequestAdded && predicate()) {
                val batch = requests.toList()
                requests.removeAll(batch)
                batch.forEach { handleSingleRequest(it) }
                if (requests.isEmpty()) queueState.compareAndSet(state, RequestQueueState.Idle())
            }
        }
    }
}
