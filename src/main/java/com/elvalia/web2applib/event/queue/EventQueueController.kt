package com.elvalia.web2applib.event.queue

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Event kuyruğunu kontrol etmek için kullanılır.
 */

class EventQueueController(private val scope: CoroutineScope) {

    private val mutex = Mutex()
    /**
     * Changed only while holding mutex. The flow gets a copy, so collectors never see later
     * changes.
     */
    private val eventNames = mutableListOf<String>()
    private val eventNamesState = MutableStateFlow<List<String>>(emptyList())
    val eventNamesFlow: StateFlow<List<String>> = eventNamesState.asStateFlow()

    fun add(eventName: String) {
        // Each call launches a coroutine, so the event may be queued after add returns.
        scope.launch {
            mutex.withLock {
                eventNames.add(eventName)
                eventNamesState.value = eventNames.toList()
            }
        }
    }

    // Returns once the head is gone, so a sender that then reports success never sees it again.
    suspend fun removeFirstItem() {
        mutex.withLock {
            // Removing from an empty queue does nothing.
            if (eventNames.isNotEmpty()) {
                eventNames.removeAt(0)
                eventNamesState.value = eventNames.toList()
            }
        }
    }
}
