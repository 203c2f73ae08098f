/*
 * Each overload that takes an AnalyticsEvent, pairs or maps ends in sendEvent(event). That method
 * drops the event while eventSender is null; otherwise it records the name in a shared flow and
 * hands the event to the sender. Pro events, user properties and the app edit event go straight to
 * the sender, so they never appear in eventFlow. The session and user id flows also come from the
 * sender and are empty while none is set.
 */
package net.elvalia.analyticslib.eventbox

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.emptyFlow

/**
 * The app-wide entry to the event sender. The event box library sets [eventSender] when it starts;
 * until then events are not sent.
 */
object AnalyticsEventBox {

    @JvmStatic
    var eventSender: EventSender? = null

    /**
     * Keeps the latest name for a new collector. When a collector falls far enough behind to fill
     * the buffer, tryEmit returns false and that name goes undelivered, but the event is still
     * sent.
     */
    private val sentEventNames = MutableSharedFlow<String>(replay = 1, extraBufferCapacity = 16)

    /**
     * The session the user is in, from the sender's session count.
     */
    val sessionFlow: Flow<SessionData>
        get() = sessionFlow()

    /**
     * Chosen when called, so a flow taken before eventSender is set stays empty even after it is
     * set.
     */
    fun sessionFlow(): Flow<SessionData> = eventSender?.getSessionData() ?: emptyFlow()

    fun getSession(): Flow<SessionData> = sessionFlow()

    fun userIdFlow(): Flow<String> = eventSender?.getUserID() ?: emptyFlow()

    /**
     * Names of the events sent through this box, the latest first to a new collector.
     */
    fun eventFlow(): Flow<String> = sentEventNames.asSharedFlow()

    fun sendEvent(event: AnalyticsEvent) {
        val sender = eventSender ?: return
        sentEventNames.tryEmit(event.eventName)
        sender.send(event)
    }

    /**
     * linkedMapOf keeps the first position of a repeated key with its last value, so (a,1),(a,2)
     * sends {a=2}.
     */
    fun sendEvent(eventName: String, vararg pairs: Pair<String, Any?>) {
        sendEvent(AnalyticsEvent(eventName, linkedMapOf(*pairs)))
    }

    fun sendEvent(eventName: String, dataItem: Pair<String, Any?>) {
        sendEvent(AnalyticsEvent(eventName, linkedMapOf(dataItem)))
    }

    /**
     * Renamed on the JVM because an Array parameter has the same signature as the vararg overload
     * above.
     */
    @JvmName("sendEventWithParams")
    fun sendEvent(eventName: String, params: Array<out Pair<String, Any?>>) {
        sendEvent(AnalyticsEvent(eventName, linkedMapOf(*params)))
    }

    fun sendEvent(proEventRequest: ProEventRequest) {
        sendProEvent(proEventRequest)
    }

    fun sendProEvent(proEventRequest: ProEventRequest) {
        val sender = eventSender ?: return
        sender.sendProEvent(proEventRequest)
    }

    fun send(event: AnalyticsEvent) = sendEvent(event)

    fun send(eventName: String, vararg pairs: Pair<String, Any?>) = sendEvent(eventName, *pairs)

    fun send(proEventRequest: ProEventRequest) = sendProEvent(proEventRequest)

    fun track(event: AnalyticsEvent) = sendEvent(event)

    fun post(event: AnalyticsEvent) = sendEvent(event)

    fun post(eventName: String, vararg pairs: Pair<String, Any?>) = sendEvent(eventName, *pairs)

    fun post(eventName: String, values: Map<String, Any?>) = sendEvent(AnalyticsEvent(eventName, values))

    /**
     * Keys in dataItems replace those in data: {a=1} and {a=2,b=3} send {a=2,b=3}, all as event
     * data with no payload.
     */
    fun post(eventName: String, data: Map<String, Any?>, dataItems: Map<String, Any?>) =
        sendEvent(AnalyticsEvent(eventName, data + dataItems))

    fun logEvent(eventName: String, vararg pairs: Pair<String, Any?>) = sendEvent(eventName, *pairs)

    fun logEvent(eventName: String, eventData: Map<String, Any?>, payload: Map<String, Any?>) =
        sendEvent(AnalyticsEvent(eventName, eventData, payload))

    fun logEventWithCustomInfo(eventName: String, eventData: Map<String, Any?>, payload: Map<String, Any?>) =
        sendEvent(AnalyticsEvent(eventName, eventData, payload))

    fun log(eventName: String, parameters: Array<out Pair<String, Any?>>) = sendEvent(eventName, *parameters)

    fun publish(eventName: String, pairs: Array<out Pair<String, Any?>>) = sendEvent(eventName, *pairs)

    fun sendAnalyticsEvent(eventName: String, vararg pairs: Pair<String, Any?>) = sendEvent(eventName, *pairs)

    fun sendCustomEvent(eventName: String, vararg pairs: Pair<String, Any?>) = sendEvent(eventName, *pairs)

    fun setUserProperties(userProperties: Map<String, Any?>) {
        eventSender?.setUserProperties(userProperties)
    }

    /**
     * An editor screen was opened: reported as the app_edit event.
     */
    fun start() {
        eventSender?.sendAppEditEvent()
    }

    fun notifyScreenCreated() {
        eventSender?.sendAppEditEvent()
    }
}
