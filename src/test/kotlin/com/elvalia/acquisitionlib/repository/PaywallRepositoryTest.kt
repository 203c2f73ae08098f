/*
 * Checks that PaywallRepository.loadPaywallData fetches a paywall definition published under a key
 * and writes it to a file in filesDir. setUp points the remote data source at the URL returned by
 * PlatformServicesStandIn.install. Each test then builds repositories that share that file and
 * reads the file back as JSON. The second test requires that a key with nothing published leaves
 * the earlier file as it was, with no .tmp file left beside it.
 */
package com.elvalia.acquisitionlib.repository

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import appconfig.AnalyticsConfig
import com.elvalia.acquisitionlib.datasource.paywall.local.PaywallDataLocalDataSource
import com.elvalia.acquisitionlib.datasource.paywall.remote.PaywallRemoteDataSource
import java.io.File
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pro.AppProChecker
import standin.PlatformServicesStandIn

/**
 * The remote paywall definition that acquisition data points at: fetched from the platform CDN
 * (the stand-in) and kept on the device.
 */
@RunWith(RobolectricTestRunner::class)
class PaywallRepositoryTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * This is a getter, so every read builds the File again from filesDir.
     */
    private val saved get() = File(app.filesDir, PaywallDataLocalDataSource.FILE_NAME)

    @Before
    fun setUp() {
        // The base URL is set before any repository exists, so every remote data source built
        // later uses it.
        System.setProperty(PaywallRemoteDataSource.BASE_URL_PROPERTY, PlatformServicesStandIn.install())
        AppProChecker.appConfig = AnalyticsConfig(isDebug = false)
    }

    /**
     * Each call builds a new repository. Repositories share state only through the saved file.
     */
    private fun repository() = PaywallRepository(PaywallRemoteDataSource(app), PaywallDataLocalDataSource(app))

    @Test
    fun publishedPaywallIsFetchedAndKept() = runBlocking {
        // The published JSON uses snake_case keys. The saved file uses other names, so paywall_id
        // becomes paywallID and image_url becomes imageURL.
        PlatformServicesStandIn.publishedPaywalls["web_campaign"] =
            """{"paywall_id":"pw7","image_url":"https://cdn.example/pw7.png","products":[{"id":"weekly799","priority":2},{"id":"yearly"}]}"""

        repository().loadPaywallData("web_campaign")

        val kept = JSONObject(saved.readText())
        assertEquals("pw7", kept.getString("paywallID"))
        assertEquals("https://cdn.example/pw7.png", kept.getString("imageURL"))
        val products = kept.getJSONArray("products")
        assertEquals("weekly799", products.getJSONObject(0).getString("id"))
        assertEquals(2, products.getJSONObject(0).getInt("priority"))
        // The second product has no priority, so only its id is checked.
        assertEquals("yearly", products.getJSONObject(1).getString("id"))
    }

    @Test
    fun unknownPaywallLeavesTheKeptDefinitionAlone() = runBlocking {
        PlatformServicesStandIn.publishedPaywalls["first"] = """{"paywall_id":"pw1"}"""
        repository().loadPaywallData("first")

        // Nothing is published under this key, so this call must not change the file written by
        // the call before it.
        repository().loadPaywallData("not_published")

        assertEquals("pw1", JSONObject(saved.readText()).getString("paywallID"))
        assertFalse(File(app.filesDir, PaywallDataLocalDataSource.FILE_NAME + ".tmp").exists())
    }
}
