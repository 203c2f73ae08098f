/*
 * Starts AppCheckImpl directly against the host that PlatformServicesStandIn.install returns,
 * passed in through the BASE_URL_PROPERTY system property. It then checks what reaches the rest of
 * the program: the country, the force-update flag, a reported error when the check fails, and the
 * reviewer flag in AppProChecker's state holder. setUp resets the property and the shared
 * PlatformServicesStandIn fields before every test, so each test changes them and only then calls
 * startAppCheck. startAppCheck publishes the instance in AppCheck.appCheckImpl, where
 * countryAsTheProductLoaderReadsIt reads it.
 */
package com.elvalia.appchecklib

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import appconfig.AnalyticsConfig
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pro.AppProChecker
import standin.PlatformServicesStandIn

/**
 * The device check as the app check library starts it, against the stand-in platform host; its
 * country is read the way the paywall's product loader reads it.
 */
// Starts the libraries itself, so it runs on a plain Application rather than the app's, whose
// onCreate has already started them.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppCheckTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Receives every Throwable that AppCheckImpl passes to its error callback. The failing-check
     * test expects exactly one.
     */
    private val errors = ArrayList<Throwable>()

    @Before
    fun setUp() {
        // Each test starts from the working base URL. The failing-check test replaces it before
        // starting the check.
        System.setProperty(AppCheckImpl.BASE_URL_PROPERTY, PlatformServicesStandIn.install())
        // These objects keep static state from one test to the next, so every field a test may
        // change is set back here.
        AppProChecker.appConfig = AnalyticsConfig(isDebug = false)
        PlatformServicesStandIn.reviewer = false
        PlatformServicesStandIn.minimumVersionCode = 0
    }

    private fun startAppCheck(config: AppCheckConfig = AppCheckConfig(appID = "photo.editor")): AppCheck {
        val appCheck = AppCheckImpl(app, null, config, { errors.add(it) }, requireNetwork = false)
        // countryAsTheProductLoaderReadsIt dereferences this static field with !!, so that helper
        // must only run after startAppCheck.
        AppCheck.appCheckImpl = appCheck
        return appCheck
    }

    /**
     * Waits for the first emission whose country is set and returns that country. If none comes
     * within millis, withTimeoutOrNull gives null, and the failing-check test asserts that null.
     */
    private fun countryAsTheProductLoaderReadsIt(millis: Long = 60_000): String? = runBlocking {
        withTimeoutOrNull(millis) {
            AppCheck.appCheckImpl!!.getAppCheckData().first { it.country != null }.country
        }
    }

    @Test
    fun countryFromTheCheckReachesTheProductLoader() {
        PlatformServicesStandIn.country = "TR"
        startAppCheck()

        assertEquals("TR", countryAsTheProductLoaderReadsIt())
        val request = PlatformServicesStandIn.appCheckRequests.last()
        // The request that PlatformServicesStandIn recorded must carry the configured app ID and a
        // version code. Passing the request as the message prints all of it on failure.
        assertTrue(request, request.contains("app_id=photo.editor") && request.contains("version_code=100502"))
    }

    @Test
    fun oldVersionIsToldToUpdate() = runBlocking {
        // The minimum is 200000 and the configured version is 150000, so the version is below the
        // minimum. The first emission is expected to set forceUpdate and echo versionCode 150000.
        PlatformServicesStandIn.minimumVersionCode = 200000
        val appCheck = startAppCheck(AppCheckConfig(appID = "photo.editor", appVersionCode = 150000))

        val data = withTimeout(60_000) { appCheck.getAppCheckData().first() }

        assertEquals(true, data.forceUpdate)
        assertEquals(150000, data.versionCode)
    }

    @Test
    fun failedCheckIsReportedAndGivesNoCountry() {
        // The path suffix sends the check to a location under the host that this test expects to
        // fail.
        System.setProperty(AppCheckImpl.BASE_URL_PROPERTY, PlatformServicesStandIn.install() + "missing/")
        startAppCheck()

        // A 5 s limit keeps the test short: no country should ever arrive, so the helper waits out
        // its timeout and returns null.
        assertNull(countryAsTheProductLoaderReadsIt(5_000))
        assertEquals(1, errors.size)
    }

    @Test
    fun reviewerFlagReachesTheProCheck() {
        PlatformServicesStandIn.reviewer = true
        startAppCheck()

        val deadline = System.currentTimeMillis() + 60_000
        // The flag reaches AppProChecker asynchronously, so this polls every 20 ms for up to 60 s.
        // The assertion after the loop reports the final state.
        while (AppProChecker.stateHolder?.loading?.value != true && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertEquals(true, AppProChecker.stateHolder?.loading?.value)
    }
}
