/*
 * Waits for the tool provider to report initialization, then starts the user id and user property
 * observers and drains the event queue into send whenever a request is added.
 */
package net.elvalia.analyticslib.eventbox

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import requestqueue.RequestQueueState

/**
 * First observe tool instances are initialized
 * observe User Id, User Property
 * Then pull events from queue and send to tools
 * */
internal suspend fun EventSenderImpl.observeInitialization() {
    toolInstanceProvider.isInitializedFlow.collectLatest { isInitialized ->
        if (isInitialized.not()) return@collectLatest

        // These coroutines run in fpScope, not inside this block, so a later emission of the flag
        // does not cancel them.
        fpScope.launch { observeUserID() }
        fpScope.launch { observeUserPropertiesData() }
        fpScope.launch {
            eventQueue.queueState.collectLatest {
                when (it) {
                    is RequestQueueState.NewRequestAdded -> {
                        it.allQueuedRequests.forEach {
                            send(eventRequest = it)
                        }
                        // Clearing and resetting to Idle after sending keeps the same batch from
                        // being sent again.
                        eventQueue.requests.clear()
                        eventQueue.queueState.value = RequestQueueState.Idle()
                    }

                    is RequestQueueState.Idle -> {
                    }
                }
            }
        }
    }
}
