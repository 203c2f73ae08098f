/*
 * `setUp` initialises Firebase, empties the static update-listener list and publishes cartoon9
 * before each start. `startRealtimeConfig` goes through LibraryInitializer with a builderModifier
 * that adds the defaults and an error callback. It then waits for the first sync and for an update
 * listener to appear. After that, `publishTemplate` and `failUpdateStream` act on the registered
 * listeners, and the tests read values back through the same config. `tearDown` empties the
 * listeners and the template, so neither leaks into the next test.
 */
package com.elvalia.remoteconfiglib

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.callback.ErrorCallback
import com.elvalia.initlib.initializers.LibraryInitializer
import com.elvalia.initlib.libraries.RemoteConfigLibrary
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.yield
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Remote config started by the library start with real-time updates (RemoteConfigLibrary with
 * ConfigSource.Realtime, as LibraryInitializer builds it): values the server publishes while the
 * app runs are read back without a new start.
 */
@RunWith(RobolectricTestRunner::class)
class RemoteConfigRealtimeTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Collects what the builder's ErrorCallback receives.
     */
    private val errors = ArrayList<Throwable>()

    @Before
    fun setUp() {
        FirebaseApp.initializeApp(app)
        // Listeners left by an earlier test would receive this test's publications. They would
        // also satisfy the listener wait in `startRealtimeConfig` too early.
        FirebaseRemoteConfig.getInstance().configUpdateListeners.clear()
        FirebaseRemoteConfig.publishedTemplate = mapOf("model_test_group" to "cartoon9")
    }

    @After
    fun tearDown() {
        FirebaseRemoteConfig.getInstance().configUpdateListeners.clear()
        FirebaseRemoteConfig.publishedTemplate = emptyMap()
    }

    /** Starts remote config the way the application's library list does, and waits for its first sync. */
    private fun startRealtimeConfig(): RemoteConfigStore {
        // The builderModifier must return the builder, hence the trailing `it`.
        LibraryInitializer(app).initialize(
            RemoteConfigLibrary(fetchType = ConfigSource.Realtime, builderModifier = {
                it.putDefaults("ltv_in_usd" to 3.50)
                it.putDefaults("model_test_group" to "cartoon7")
                it.errorCallback = ErrorCallback { error -> errors.add(error) }
                it
            })
        )
        // `initialize` installs the global config. The `!!` fails the test at once if it did not.
        val config = RemoteConfigManager.config!!
        // The sync wait and the listener wait share the single 60 s timeout.
        runBlocking {
            withTimeout(60_000) {
                config.syncStatus.first { it != SyncStatus.PROCESSING }
                // the update listener is registered after the first fetch completes
                while (FirebaseRemoteConfig.getInstance().configUpdateListeners.isEmpty()) yield()
            }
        }
        return config
    }

    @Test
    fun aValueTheServerPublishesWhileTheAppRunsIsReadBack() {
        val config = startRealtimeConfig()
        // Right after the start, the value from the template published in setUp is in force.
        assertEquals("cartoon9", config.getString("model_test_group"))

        // The template is pushed to the registered listener, as a server publication would be.
        FirebaseRemoteConfig.publishTemplate(mapOf("model_test_group" to "cartoon11", "ltv_in_usd" to 5.0))

        // The status is read once with no waiting, so the update must already have been applied
        // when `publishTemplate` returns.
        assertEquals(SyncStatus.COMPLETED, runBlocking { config.syncStatus.first() })
        assertEquals("cartoon11", config.getString("model_test_group"))
        // `double` now gives the published ltv_in_usd of 5.0 instead of the 3.5 default.
        assertEquals(5.0, config.double, 0.0)
    }

    @Test
    fun aBrokenUpdateStreamIsReportedAndLaterPublicationsWaitForTheNextStart() {
        val config = startRealtimeConfig()

        FirebaseRemoteConfig.failUpdateStream("stream closed")

        // Exactly one error comes from the broken stream, and it is a
        // FirebaseRemoteConfigException.
        assertEquals(1, errors.size)
        assertTrue(errors[0] is FirebaseRemoteConfigException)
        // The listener is gone after the failure, so nothing receives the next publication.
        assertTrue(FirebaseRemoteConfig.getInstance().configUpdateListeners.isEmpty())
        FirebaseRemoteConfig.publishTemplate(mapOf("model_test_group" to "cartoon11"))
        // The later publication is not applied, and cartoon9 stays in force.
        assertEquals("cartoon9", config.getString("model_test_group"))
    }
}
