/*
 * Tests AnalyticsEventBox's static calls against a FirebaseAnalytics instance whose loggedEvents,
 * userId and userProperties the tests read back. startEventBox builds an EventSender with one
 * Firebase reporter entry carrying the given filters, the recording screenInterceptor and an
 * optional ValueSource. It installs that sender as AnalyticsEventBox.eventSender and, unless told
 * not to, activates it. Delivery is not immediate, so presence checks poll for up to waitMillis.
 * Absence checks instead sleep briefly, then assert nothing arrived. setUp clears loggedEvents so
 * an earlier test's events cannot satisfy a later wait.
 */
package net.elvalia.analyticslib.eventbox

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The event box as the event box library sets it up at start: a sender reporting to Firebase,
 * with the app's interceptors, activated, then reached through AnalyticsEventBox.
 */
// Starts the libraries itself, so it runs on a plain Application rather than the app's, whose
// onCreate has already started them.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AnalyticsEventBoxTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val firebase = FirebaseAnalytics.getInstance(app)
    private val waitMillis = 60_000L
    /**
     * Synchronized because the interceptor adds to it while the test thread reads it.
     */
    private val intercepted = java.util.Collections.synchronizedList(ArrayList<AnalyticsEvent>())

    private val screenInterceptor = object : EventBoxInterceptor {
        override suspend fun intercept(event: AnalyticsEvent): AnalyticsEvent {
            intercepted.add(event)
            // Returns a new event with "screen" = "home" added and the payload unchanged. Finding
            // that key in Firebase shows the interceptor's output, not its input, is what gets
            // reported.
            return AnalyticsEvent(event.eventName, event.eventData + ("screen" to "home"), event.payload)
        }
    }

    @Before
    fun setUp() {
        firebase.loggedEvents.clear()
    }

    /**
     * Calling it again replaces AnalyticsEventBox.eventSender with a fresh sender, which the
     * session and user id tests use to simulate a new start.
     */
    private fun startEventBox(vararg filters: EventFilter, activate: Boolean = true, valueSource: ValueSource? = null): EventSender {
        val builder = EventSender.Builder()
        // The filters go into the entry's third list, so they apply to this Firebase reporter
        // only.
        builder.reporters.add(EventEntry(EventEntry.ReporterType.FirebaseReporterType(), ArrayList(), ArrayList(filters.toList())))
        builder.interceptors.add(screenInterceptor)
        builder.valueSource = valueSource
        val sender = builder.build(app)
        AnalyticsEventBox.eventSender = sender
        if (activate) sender.activate()
        return sender
    }

    private fun awaitFirebaseEvent(name: String): FirebaseAnalytics.LoggedEvent {
        val deadline = System.currentTimeMillis() + waitMillis
        while (System.currentTimeMillis() < deadline) {
            // toList takes a snapshot, so the search does not walk a list that may grow meanwhile.
            firebase.loggedEvents.toList().firstOrNull { it.name == name }?.let { return it }
            Thread.sleep(20)
        }
        // The failure message lists every name that did arrive, to show what was sent instead.
        throw AssertionError("$name never reached Firebase; logged: ${firebase.loggedEvents.map { it.name }}")
    }

    @Test
    fun eventSentThroughTheBoxReachesFirebaseAfterTheInterceptors() {
        startEventBox()

        AnalyticsEventBox.sendEvent("catClick", "id" to "portrait", "count" to 3)

        val logged = awaitFirebaseEvent("catClick")
        assertEquals("portrait", logged.params.getString("id"))
        // The Int 3 given to sendEvent is read back as a Long.
        assertEquals(3L, logged.params.getLong("count"))
        // the app's interceptor ran, then the session interceptor added the session count
        assertTrue(intercepted.any { it.eventName == "catClick" })
        assertEquals("home", logged.params.getString("screen"))
        assertTrue(logged.params.getLong("sessionCount") >= 1L)
    }

    @Test
    fun eventsSentBeforeActivationWaitAndAreReportedOnceActivated() {
        val sender = startEventBox(activate = false)

        AnalyticsEventBox.sendEvent("onbStart")
        // 300 ms without activation must leave onbStart unlogged.
        Thread.sleep(300)
        assertTrue(firebase.loggedEvents.none { it.name == "onbStart" })

        sender.activate()

        awaitFirebaseEvent("onbStart")
        // Exactly one onbStart after activation means the held event is reported once, not also at
        // send time.
        assertEquals(1, firebase.loggedEvents.count { it.name == "onbStart" })
    }

    @Test
    fun eventTurnedAwayByTheEntryFilterDoesNotReachFirebase() {
        startEventBox(EventFilter { event -> event.eventName != "settings_closed" })

        AnalyticsEventBox.sendEvent("settings_closed")
        AnalyticsEventBox.sendEvent("settings_share")

        awaitFirebaseEvent("settings_share")
        // settings_closed was sent before settings_share. Waiting for the later one, plus 200 ms,
        // gives the filtered event time to show up if it were passed through.
        Thread.sleep(200)
        assertTrue(firebase.loggedEvents.none { it.name == "settings_closed" })
    }

    @Test
    fun purchaseEventCarriesTheSplitTokenAndTheLifetimeValue() {
        startEventBox(valueSource = ValueSource { 3.5 })
        // 4 + 150 = 154 characters, so the token splits into token0 (the first 100) and token1
        // (the remaining 54).
        val orderId = "GPA." + "1".repeat(150)

        AnalyticsEventBox.sendEvent(
            proEventRequest = ProEventRequest.ProSuccessRequest(
                source = "home", templateId = "default", productId = "yearly", transactionId = orderId,
                custom = mapOf("segment" to "selfie", "productId" to "forged")
            )
        )

        val logged = awaitFirebaseEvent("proSuccess").params
        // The custom "productId" = "forged" does not replace the request's "yearly", while the
        // custom "segment" still arrives.
        assertEquals("yearly", logged.getString("productId"))
        assertEquals(orderId.take(100), logged.getString("token0"))
        assertEquals(orderId.drop(100), logged.getString("token1"))
        // 3.5 comes from the ValueSource given to startEventBox, reported with currency USD.
        assertEquals(3.5, logged.getDouble("value"), 0.0)
        assertEquals("USD", logged.getString("currency"))
        assertEquals("selfie", logged.getString("segment"))
    }

    @Test
    fun eachStartOpensTheNextSession() = runBlocking {
        startEventBox()
        // withTimeout bounds each wait for the first emitted session.
        val first = withTimeout(waitMillis) { AnalyticsEventBox.sessionFlow().first() }

        startEventBox()
        val second = withTimeout(waitMillis) { AnalyticsEventBox.sessionFlow().first() }

        // A second start must yield the next count, for example 1 then 2.
        assertEquals(first.sessionCount + 1, second.sessionCount)
    }

    @Test
    fun userIdStaysTheSameAcrossStartsAndReachesFirebase() = runBlocking {
        startEventBox()
        val userId = withTimeout(waitMillis) { AnalyticsEventBox.userIdFlow().first() }
        assertFalse(userId.isBlank())

        startEventBox()
        assertEquals(userId, withTimeout(waitMillis) { AnalyticsEventBox.userIdFlow().first() })

        val deadline = System.currentTimeMillis() + waitMillis
        // Polls because the user id reaches Firebase some time after the flow emits it.
        while (firebase.userId != userId && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertEquals(userId, firebase.userId)
    }

    @Test
    fun userPropertiesSetThroughTheBoxReachFirebase() {
        startEventBox()

        AnalyticsEventBox.setUserProperties(linkedMapOf("reviewer" to "true"))

        val deadline = System.currentTimeMillis() + waitMillis
        // Polls up to waitMillis for the property, then checks it is present and equals "true".
        while (firebase.userProperties["reviewer"] == null && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertNotNull(firebase.userProperties["reviewer"])
        assertEquals("true", firebase.userProperties["reviewer"])
    }

    @Test
    fun pushTokenIsSentThroughTheBoxInPartsOnStart() {
        startEventBox()
        // The token read here must equal the one the sender sent on start.
        val token = FirebaseMessaging.getInstance().token

        val logged = awaitFirebaseEvent("fcm_token").params

        // the token travels in the event's payload, in numbered pieces of at most 99 characters,
        // and reaches Firebase with the event
        val parts = logged.keySet().filter { it.startsWith("part") }.sortedBy { it.removePrefix("part").toInt() }
        // For example, a 150-character token splits into 99 + 51, giving two parts.
        assertEquals(token.chunked(99).size, parts.size)
        assertEquals(token, parts.joinToString("") { logged.getString(it)!! })
    }
}
