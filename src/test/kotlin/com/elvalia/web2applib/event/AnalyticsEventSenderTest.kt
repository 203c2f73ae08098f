/*
 * Checks that AnalyticsEventSender sends the af_sub first, holds queued events until then, and
 * sends a failed event again only after the app returns to the front. Each test builds an
 * EventQueueController and a sender on one of the two scopes and adds event names to the queue. It
 * then reads what PlatformServicesStandIn.web2appRequests recorded, oldest first. Each entry there
 * is a kind prefix ("af-sub " or "event ") followed by a JSON body. setUp resets that record and
 * the failure counter, and installs a RemoteConfigManager whose remote ltv_in_usd differs from its
 * default.
 */
package com.elvalia.web2applib.event

import android.app.Activity
import android.app.Application
import android.os.Handler
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import appconfig.AnalyticsConfig
import com.elvalia.remoteconfiglib.ConfigSource
import com.elvalia.remoteconfiglib.RemoteConfigManager
import com.elvalia.remoteconfiglib.RemoteConfigManager2
import com.elvalia.remoteconfiglib.RemoteConfigManagerImpl
import com.elvalia.remoteconfiglib.SyncStatus
import com.elvalia.web2applib.appsflyer.AfSubData
import com.elvalia.web2applib.event.queue.EventQueueController
import com.elvalia.web2applib.remote.ApiManager
import com.elvalia.web2applib.remote.RotationResult
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.android.asCoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pro.AppProChecker
import standin.PlatformServicesStandIn
import java.time.Duration

/**
 * Web-to-app reporting: the install's af_sub goes to the web-to-app host first, then the queued
 * events, a purchase with the lifetime value from remote config.
 */
// Starts the libraries itself, so it runs on a plain Application rather than the app's, whose
// onCreate has already started them.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AnalyticsEventSenderTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    // Each test's sender and queue run here; cancelled after it so none sends into the next test.
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    // Or here, on the main looper, whose clock moves only when the test moves it: a retry's
    // retryCount² s wait passes at once.
    private val mainScope = CoroutineScope(SupervisorJob() + Handler(Looper.getMainLooper()).asCoroutineDispatcher())

    @After
    fun tearDown() {
        scope.cancel()
        mainScope.cancel()
    }

    @Before
    fun setUp() {
        // The base URL is set as a system property before any sender exists, so each test's posts
        // go to the address install() returns plus "web2app/".
        System.setProperty(RotationResult.BASE_URL_PROPERTY, PlatformServicesStandIn.install() + "web2app/")
        AppProChecker.appConfig = AnalyticsConfig(isDebug = false)
        PlatformServicesStandIn.web2appRequests.clear()
        // failingEventPosts counts how many coming event posts fail. Zero here means only the
        // retry test, which sets it to 7, sees failures.
        PlatformServicesStandIn.failingEventPosts.set(0)
        FirebaseApp.initializeApp(app)
        // The published 4.0 differs from the 3.50 default given at 112, so the purchase test's
        // expected ltv of 4.0 shows the fetched value reached the event, not the default.
        FirebaseRemoteConfig.publishedTemplate = mapOf("ltv_in_usd" to 4.0)
        val builder = RemoteConfigManager2.Builder(app)
        builder.putDefaults("ltv_in_usd" to 3.50)
        val config = RemoteConfigManagerImpl(app, builder.defaultsHolder, ConfigSource.Remote, null)
        // Blocks until syncStatus leaves PROCESSING, so the config is settled before it is
        // assigned to RemoteConfigManager.config and before any sender reads it.
        runBlocking { config.syncStatus.first { it != SyncStatus.PROCESSING } }
        RemoteConfigManager.config = config
    }

    /**
     * Polls every 20 ms until at least count requests are recorded or 60 s pass. It returns a
     * snapshot whatever the count, so callers check the size themselves.
     */
    private fun awaitRequests(count: Int): List<String> {
        val deadline = System.currentTimeMillis() + 60_000
        while (PlatformServicesStandIn.web2appRequests.size < count && System.currentTimeMillis() < deadline) Thread.sleep(20)
        return PlatformServicesStandIn.web2appRequests.toList()
    }

    @Test
    fun afSubGoesFirstThenTheQueuedPurchaseWithItsLifetimeValue() {
        val queue = EventQueueController(scope)
        val sender = AnalyticsEventSender(app, queue, scope)

        // proSuccess is queued before the af_sub exists, so it must wait for it. app_convert is
        // added only once two requests have arrived, which fixes it as the third.
        queue.add("proSuccess")
        sender.setAfSub(AfSubData(afSub = "sub_abc", mediaSource = "web_ig"))
        awaitRequests(2)
        queue.add("app_convert")

        // each queued event goes once, in the order queued
        val received = awaitRequests(3)
        assertEquals(3, received.size)
        assertTrue(received[0], received[0].startsWith("af-sub "))
        // The af-sub body is the JSON after the prefix, carrying platform, af_sub and
        // package_name.
        val afSub = JSONObject(received[0].removePrefix("af-sub "))
        assertEquals("ANDROID", afSub.getString("platform"))
        assertEquals("sub_abc", afSub.getString("af_sub"))
        assertEquals(app.packageName, afSub.getString("package_name"))

        assertTrue(received[1], received[1].startsWith("event "))
        val event = JSONObject(received[1].removePrefix("event "))
        assertEquals("proSuccess", event.getString("event_name"))
        assertEquals("web_ig", event.getString("media_source"))
        // event_data is itself a JSON string nested in the event, hence the second parse. Its ltv
        // of 4.0 is the remote value.
        assertEquals(4.0, JSONObject(event.getString("event_data")).getDouble("ltv"), 0.0)
        assertEquals("app_convert", JSONObject(received[2].removePrefix("event ")).getString("event_name"))
    }

    @Test
    fun eventsWaitUntilTheAfSubWasAccepted() {
        val queue = EventQueueController(scope)
        AnalyticsEventSender(app, queue, scope)

        queue.add("app_convert")
        // setAfSub is never called, so after half a second the queued event must still be unsent.
        Thread.sleep(500)

        assertTrue(PlatformServicesStandIn.web2appRequests.isEmpty())
    }

    @Test
    fun aFailedEventGoesOnceWhenTheAppComesBackThenTheOneQueuedBehindIt() {
        val mainLooper = shadowOf(Looper.getMainLooper())
        // Runs whatever is due on the main looper every 20 ms until until() holds or the time runs
        // out. With the default until, it always runs the full millis.
        fun runMainLooper(millis: Long, until: () -> Boolean = { false }) {
            val deadline = System.currentTimeMillis() + millis
            while (!until() && System.currentTimeMillis() < deadline) {
                mainLooper.runToEndOfTasks()
                Thread.sleep(20)
            }
        }
        // what the host took: "af-sub" or the event's name, oldest first
        fun sent() = PlatformServicesStandIn.web2appRequests.map { JSONObject(it.substringAfter(' ')).optString("event_name", "af-sub") }
        val queue = EventQueueController(mainScope)
        val sender = AnalyticsEventSender(app, queue, mainScope)
        val screen = Robolectric.buildActivity(Activity::class.java).setup()
        // The next seven event posts fail. Both queued events stay behind the first failed one.
        PlatformServicesStandIn.failingEventPosts.set(7)

        queue.add("bars_cap_a")
        queue.add("app_convert")
        sender.setAfSub(AfSubData(afSub = "sub_abc", mediaSource = "web_ig"))
        // seven failed posts, then none while the app stays in front
        runMainLooper(60_000) { PlatformServicesStandIn.failingEventPosts.get() == 0 }
        // One more second with the counter at zero shows the failed bars_cap_a is not retried
        // while in front, and app_convert behind it does not overtake it.
        runMainLooper(1_000)
        assertEquals(listOf("af-sub"), sent())

        // Sending the activity to the background and back, with 800 ms of looper time between, is
        // what lets the failed event go again.
        screen.pause().stop()
        mainLooper.idleFor(Duration.ofMillis(800))
        screen.start().resume()
        runMainLooper(60_000) { PlatformServicesStandIn.web2appRequests.size >= 3 }
        runMainLooper(500)

        // bars_cap_a goes exactly once, then app_convert, keeping queue order.
        assertEquals(listOf("af-sub", "bars_cap_a", "app_convert"), sent())
    }
}
