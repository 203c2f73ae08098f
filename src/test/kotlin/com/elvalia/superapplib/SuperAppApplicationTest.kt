package com.elvalia.superapplib

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import appconfig.AnalyticsConfig
import com.appsflyer.AppsFlyerLib
import com.elvalia.acquisitionlib.AcquisitionIdProvider
import com.elvalia.acquisitionlib.AcquisitionType
import com.elvalia.adlib.AdManager
import com.elvalia.appchecklib.AppCheck
import com.elvalia.initlib.libraries.LyrebirdErrorReporter
import com.elvalia.melsavel.forceupdate.MelsavelForceUpdateActivity
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.remoteconfiglib.RemoteConfigManager
import com.elvalia.remoteconfiglib.SyncStatus
import com.elvalia.superapplib.navigation.flow.RouterUnderTest
import com.elvalia.superapplib.ui.paywall.products.ProductLoader
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox
import net.elvalia.analyticslib.eventbox.ProEventRequest
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import photo.editor.picture.cartoon.face.maker.body.enhance.`object`.remover.eraser.PhotoApplication
import standin.PlatformServicesStandIn

/**
 * The program's own start: Robolectric creates PhotoApplication, whose SuperAppApplication.onCreate
 * starts the libraries in dependency order (it stops the start when one comes before a library it
 * needs). The platform hosts are the stand-in server's (standin.StandInDevice); set before the
 * application is created: a web campaign install (AppsFlyer's answer), a device check from
 * Germany that asks for an update, and a remote config that publishes a lifetime value.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PhotoApplication::class)
class SuperAppApplicationTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun campaignBeforeTheStart() {
            // standin.StandInDevice points the hosts at the stand-in server before the start
            PlatformServicesStandIn.country = "DE"
            // the server asks for one version above the one the app's settings show
            PlatformServicesStandIn.minimumVersionCode = AnalyticsConfig().versionCode + 1
            PlatformServicesStandIn.web2appRequests.clear()
            AppsFlyerLib.installConversionData = mapOf(
                "af_status" to "Non-organic", "media_source" to "web_ig", "campaign" to "spring", "af_sub2" to "sub_77"
            )
            FirebaseRemoteConfig.publishedTemplate = mapOf("ltv_in_usd" to 4.0)
        }

        @JvmStatic
        @AfterClass
        fun organicAgain() {
            AppsFlyerLib.installConversionData = mapOf("af_status" to "Organic")
            FirebaseRemoteConfig.publishedTemplate = emptyMap()
            PlatformServicesStandIn.country = "US"
            PlatformServicesStandIn.minimumVersionCode = 0
        }
    }

    private val app = ApplicationProvider.getApplicationContext<Application>()

    private fun <T> waitFor(what: String, value: () -> T?): T {
        val deadline = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < deadline) {
            value()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("$what never came")
    }

    @Test
    fun theStartBringsUpEachLibraryWithTheAppsConfigurationAndTheirResultsReachTheirCallers() {
        assertTrue(app is PhotoApplication)
        // every library of the start's list was started (the start throws before a library whose
        // dependencies have not started)
        assertNotNull(LyrebirdErrorReporter.errorReporterListener)
        assertNotNull(AnalyticsEventBox.eventSender)
        assertNotNull(AdManager.instance)
        assertNotNull(PayBoxInstance.impl)

        runBlocking {
            // remote config: the application's defaults, and the value the server published
            withTimeout(60_000) { RemoteConfigManager.config.syncStatus.first { it != SyncStatus.PROCESSING } }
            assertEquals("cartoon7", RemoteConfigManager.config.getString("model_test_group"))
            assertEquals(4.0, RemoteConfigManager.config.double, 0.0)

            // app check: the country reaches the paywall's product loader (9.99 a week in Germany);
            // the loader itself waits only 5 s for it, so it is awaited first on a busy machine
            withTimeout(60_000) { AppCheck.appCheckImpl!!.getAppCheckData().first { it.country != null } }
            val loader = ProductLoader()
            withTimeout(60_000) { loader.loadProducts() }
            assertEquals("weekly999", loader.weeklyProductId)
            assertTrue(PlatformServicesStandIn.appCheckRequests.any { it.contains("app_id=" + app.packageName) })

            // acquisition: the web campaign install, as the splash waits for it
            assertEquals(
                AcquisitionType.NON_ORGANIC,
                withTimeout(60_000) { AcquisitionIdProvider.getAcquisitionFlow().filter { it.acquisitionType != AcquisitionType.UNKNOWN }.first() }.acquisitionType
            )
        }

        // an event sent through the box reaches Firebase after the box's session interceptor, and
        // the web-to-app reporter, which sends it after the install's af_sub with the synced value
        // Firebase's stand-in keeps the process's events: only those logged from here on count
        val earlier = FirebaseAnalytics.getInstance(app).loggedEvents.size
        AnalyticsEventBox.sendEvent(
            proEventRequest = ProEventRequest.ProSuccessRequest(
                source = "home", templateId = "default", productId = "yearly", transactionId = "GPA.1"
            )
        )
        val logged = waitFor("proSuccess in Firebase") {
            FirebaseAnalytics.getInstance(app).loggedEvents.toList().drop(earlier).firstOrNull { it.name == "proSuccess" }
        }
        assertEquals("yearly", logged.params.getString("productId"))
        assertTrue(logged.params.getLong("sessionCount") >= 1L)

        val event = waitFor("proSuccess at the web-to-app host") {
            PlatformServicesStandIn.web2appRequests.toList()
                .filter { it.startsWith("event ") }
                .map { JSONObject(it.removePrefix("event ")) }
                .firstOrNull { it.getString("event_name") == "proSuccess" }
        }
        val requests = PlatformServicesStandIn.web2appRequests.toList()
        assertTrue(requests.first(), requests.first().startsWith("af-sub "))
        assertEquals("sub_77", JSONObject(requests.first().removePrefix("af-sub ")).getString("af_sub"))
        assertEquals("web_ig", event.getString("media_source"))
        assertEquals(4.0, JSONObject(event.getString("event_data")).getDouble("ltv"), 0.0)

        // the start's queue is sent out before the test ends, so nothing of it lands in another
        // class's list of requests
        var seen = -1
        val deadline = System.currentTimeMillis() + 5_000
        while (seen != PlatformServicesStandIn.web2appRequests.size && System.currentTimeMillis() < deadline) {
            seen = PlatformServicesStandIn.web2appRequests.size
            Thread.sleep(300)
        }
    }

    @Test
    fun theDeviceChecksForceUpdateOpensTheForceUpdateScreenOverTheRouter() {
        val router = RouterUnderTest()
        router.waitUntil("the force-update screen") {
            shadowOf(router.activity).peekNextStartedActivity()?.component?.className == MelsavelForceUpdateActivity::class.java.name
        }
        // The check sent the app's one version: the manifest's, the one the settings show.
        val versionCode = app.packageManager.getPackageInfo(app.packageName, 0).longVersionCode
        assertEquals(versionCode, AnalyticsConfig().versionCode.toLong())
        val request = PlatformServicesStandIn.appCheckRequests.last { it.contains("app_id=" + app.packageName) }
        assertTrue(request, request.contains("version_code=$versionCode"))
        router.close()
    }
}
