package com.elvalia.acquisitionlib

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import appconfig.AnalyticsConfig
import com.appsflyer.AppsFlyerLib
import com.elvalia.acquisitionlib.datasource.paywall.local.PaywallDataLocalDataSource
import com.elvalia.acquisitionlib.datasource.paywall.remote.PaywallRemoteDataSource
import com.elvalia.web2applib.appsflyer.AfSubData
import com.elvalia.web2applib.appsflyer.AppsflyerHelper
import java.io.File
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pro.AppProChecker
import standin.PlatformServicesStandIn

/**
 * Install attribution as the acquisition library starts it: AppsFlyer's answer (the stand-in's
 * conversion data) is kept, the splash reads the acquisition type, web-to-app reads the af_sub,
 * and the campaign's paywall definition is fetched from the platform CDN.
 */
// Starts the libraries itself, so it runs on a plain Application rather than the app's, whose
// onCreate has already started them.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AcquisitionTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        System.setProperty(PaywallRemoteDataSource.BASE_URL_PROPERTY, PlatformServicesStandIn.install())
        AppProChecker.appConfig = AnalyticsConfig(isDebug = false)
    }

    /** What the splash waits for: the first known acquisition type, at most [millis]. */
    private fun acquisitionTypeAsTheSplashWaitsForIt(millis: Long = 60_000): AcquisitionType? = runBlocking {
        withTimeoutOrNull(millis) {
            AcquisitionIdProvider.getAcquisitionFlow().filter { it.acquisitionType != AcquisitionType.UNKNOWN }.first()
        }?.acquisitionType
    }

    @Test
    fun webCampaignInstallIsAttributedAndItsPaywallLoaded() {
        PlatformServicesStandIn.publishedPaywalls["spring_web"] = """{"paywall_id":"pw_spring","products":[{"id":"yearly"}]}"""
        AppsFlyerLib.installConversionData = mapOf(
            "af_status" to "Non-organic", "media_source" to "web_ig", "campaign" to "spring",
            "af_sub2" to "sub_77", "deep_link_value" to "spring_web"
        )

        AcquisitionImpl(app, "dev-key", null, null)

        assertEquals(AcquisitionType.NON_ORGANIC, acquisitionTypeAsTheSplashWaitsForIt())
        assertEquals(AfSubData(afSub = "sub_77", mediaSource = "web_ig"), runBlocking { withTimeout(60_000) { AppsflyerHelper().getAfSub() } })
        val saved = File(app.filesDir, PaywallDataLocalDataSource.FILE_NAME)
        val deadline = System.currentTimeMillis() + 60_000
        while (!saved.exists() && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertEquals("pw_spring", JSONObject(saved.readText()).getString("paywallID"))
    }

    @Test
    fun organicInstall() {
        AppsFlyerLib.installConversionData = mapOf("af_status" to "Organic")

        AcquisitionImpl(app, "dev-key", null, null)

        assertEquals(AcquisitionType.ORGANIC, acquisitionTypeAsTheSplashWaitsForIt())
    }

    @Test
    fun unreachableAttributionLeavesTheTypeUnknown() {
        AppsFlyerLib.installConversionData = null

        AcquisitionImpl(app, "dev-key", null, null)

        assertNull(acquisitionTypeAsTheSplashWaitsForIt(5_000))
    }
}
