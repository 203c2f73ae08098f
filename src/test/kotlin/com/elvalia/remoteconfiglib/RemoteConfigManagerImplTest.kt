/*
 * Each test sets `FirebaseRemoteConfig.publishedTemplate` before calling `startRemoteConfig`. That
 * call builds a RemoteConfigManagerImpl with the two defaults and ConfigSource.Remote, and
 * installs it as the global `RemoteConfigManager.config`. `awaitSync` then blocks until
 * `syncStatus` leaves PROCESSING, and the values are read back through `getString`, `double`,
 * `long` and `getObject`. The template is static, so its order against the start matters: the
 * failure test syncs once with a value, clears the template, then starts a second manager. Errors
 * passed to the callback go into `errors`, which is checked in that test.
 */
package com.elvalia.remoteconfiglib

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Remote config as the remote config library starts it: the app's defaults (ltv_in_usd 3.5,
 * model_test_group cartoon7, as SuperAppApplication puts them), then a sync with Firebase.
 */
@RunWith(RobolectricTestRunner::class)
class RemoteConfigManagerImplTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Filled by the error callback given in `startRemoteConfig`. JUnit makes a new test instance
     * per test method, so the list starts empty in each test.
     */
    private val errors = ArrayList<Throwable>()

    /**
     * The target type for `getObject`. Both fields have defaults, so the type can also be built
     * with no arguments.
     */
    class AdConfig(val interstitialEnabled: Boolean = false, val unit: String? = null)

    @Before
    fun setUp() {
        // Firebase is initialised before any manager is built in the tests.
        FirebaseApp.initializeApp(app)
    }

    private fun startRemoteConfig(): RemoteConfigStore {
        val builder = RemoteConfigManager2.Builder(app)
        builder.putDefaults("ltv_in_usd" to 3.50)
        builder.putDefaults("model_test_group" to "cartoon7")
        // The trailing lambda is the error callback, which appends each reported Throwable to
        // `errors`.
        val config = RemoteConfigManagerImpl(app, builder.defaultsHolder, ConfigSource.Remote) { errors.add(it) }
        // Installed globally so that reads through `RemoteConfigManager.config`, as in the first
        // test, see this instance.
        RemoteConfigManager.config = config
        return config
    }

    private fun awaitSync(config: RemoteConfigStore): SyncStatus = runBlocking {
        // Waits for the first status other than PROCESSING. withTimeout throws if 60 s pass first,
        // which fails the test.
        withTimeout(60_000) { config.syncStatus.first { it != SyncStatus.PROCESSING } }
    }

    @Test
    fun defaultsAreReadBackWhenTheServerHasNoValues() {
        FirebaseRemoteConfig.publishedTemplate = emptyMap()
        val config = startRemoteConfig()

        assertEquals(SyncStatus.COMPLETED, awaitSync(config))
        // With an empty template, `double` gives the ltv_in_usd default 3.5. A delta of 0.0
        // demands an exact match.
        assertEquals(3.5, RemoteConfigManager.config.double, 0.0)
        assertEquals("cartoon7", RemoteConfigManager.config.getString("model_test_group"))
    }

    @Test
    fun syncedValuesReplaceTheDefaults() {
        FirebaseRemoteConfig.publishedTemplate = mapOf(
            "model_test_group" to "cartoon9",
            "ltv_in_usd" to 4.25,
            "inter_period" to 45L,
            "ad_config_v6" to """{"interstitialEnabled":true,"unit":"banner"}"""
        )
        val config = startRemoteConfig()

        assertEquals(SyncStatus.COMPLETED, awaitSync(config))
        assertEquals("cartoon9", config.getString("model_test_group"))
        assertEquals(4.25, config.double, 0.0)
        // `long` gives the synced inter_period, 45.
        assertEquals(45L, config.long)
        // `getObject` does not return an AdConfig type, hence the cast. On success both JSON
        // fields are mapped.
        val adConfig = config.getObject(AdConfig::class.java, "ad_config_v6") as AdConfig
        assertEquals(true, adConfig.interstitialEnabled)
        assertEquals("banner", adConfig.unit)
    }

    @Test
    fun failedFetchCompletesTheSyncWithTheValuesInForce() {
        FirebaseRemoteConfig.publishedTemplate = mapOf("model_test_group" to "cartoon9")
        // The first sync activates cartoon9. Setting the template to null afterwards makes the
        // next manager's fetch fail.
        startRemoteConfig().let { awaitSync(it) }
        FirebaseRemoteConfig.publishedTemplate = null

        val config = startRemoteConfig()

        // the fetch task completes (with its failure), which ends the sync: collectors read the
        // values in force
        assertEquals(SyncStatus.COMPLETED, awaitSync(config))
        // The failed fetch is not passed to the error callback.
        assertEquals(0, errors.size)
        // the values activated by the earlier sync stay in force
        assertEquals("cartoon9", config.getString("model_test_group"))
        // The earlier template had no ltv_in_usd, so `double` still gives the default 3.5.
        assertEquals(3.5, config.double, 0.0)
    }

    @Test
    fun missingOrMalformedJsonValueGivesNoObject() {
        FirebaseRemoteConfig.publishedTemplate = mapOf("ad_config_v6" to "{not json")
        val config = startRemoteConfig()
        awaitSync(config)

        // Malformed JSON gives null instead of throwing.
        assertNull(config.getObject(AdConfig::class.java, "ad_config_v6"))
        // A key with no value at all also gives null.
        assertNull(config.getObject(AdConfig::class.java, "rate_dialog_config"))
    }
}
