package net.elvalia.analyticslib.eventbox

/**
 * One analytics event: its name, the parameters reported with it (eventData) and the extra data
 * (payload) that Firebase's reporter logs after them and custom reporters and interceptors receive.
 */
open class AnalyticsEvent(
    val eventName: String,
    eventData: Map<String, Any?> = emptyMap(),
    payload: Map<String, Any?> = emptyMap()
) {
    val eventData: LinkedHashMap<String, Any?> = LinkedHashMap(eventData)
    val payload: LinkedHashMap<String, Any?> = LinkedHashMap(payload)

    fun add(pair: Pair<String, Any?>) {
        eventData[pair.first] = pair.second
    }

    override fun toString(): String = "AnalyticsEvent(eventName=$eventName, eventData=$eventData, payload=$payload)"

    /**
     * An event still being put together; interceptors receive and return one.
     */
    open class EventEnvelope(val eventName: String) {
        val eventData = LinkedHashMap<String, Any?>()
        val payload = LinkedHashMap<String, Any?>()

        fun add(pair: Pair<String, Any?>): EventEnvelope {
            eventData[pair.first] = pair.second
            return this
        }

        fun addData(pair: Pair<String, Any?>): EventEnvelope = add(pair)

        fun addAll(data: Map<String, Any?>): EventEnvelope {
            eventData.putAll(data)
            return this
        }

        fun addPayload(pair: Pair<String, Any?>): EventEnvelope {
            payload[pair.first] = pair.second
            return this
        }

        fun build(): AnalyticsEvent = AnalyticsEvent(eventName, eventData, payload)
    }

    class Builder(eventName: String) : EventEnvelope(eventName)
}

/**
 * The other name under which callers build an [AnalyticsEvent].
 */
typealias EventRequest = AnalyticsEvent
