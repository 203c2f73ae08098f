/*
 * Checks that the application's libraries, sorted by ModuleComparator, each start only after the
 * classes they list as dependencies, and that each library's entry point answers afterwards. setUp
 * prepares Firebase, the remote config template, the pro checker's config, the key store, PayBox
 * and the platform services whose base URL AppCheckImpl reads from a system property. The test
 * then sorts the libraries, starts them one by one through a single LibraryInitializer, drains the
 * main looper, and queries the error reporter, ad manager, PayBox, remote config, app check and
 * analytics in turn. The sorted order is compared with a fixed list, so adding or reordering a
 * library in appLibraries changes what is expected.
 */
package com.elvalia.initlib.initializers

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.build.deps.ModuleComparator
import appconfig.AnalyticsConfig
import com.elvalia.adlib.AdManager
import com.elvalia.appchecklib.AppCheck
import com.elvalia.appchecklib.AppCheckConfig
import com.elvalia.appchecklib.AppCheckImpl
import com.elvalia.initlib.libraries.AcquisitionLibrary
import com.elvalia.initlib.libraries.AdlibLibrary
import com.elvalia.initlib.libraries.AnalyticsLibrary
import com.elvalia.initlib.libraries.AppCheckLibrary
import com.elvalia.initlib.libraries.ErrorReporterLibrary
import com.elvalia.initlib.libraries.EventBoxLibrary
import com.elvalia.initlib.libraries.InitializableLibrary
import com.elvalia.initlib.libraries.LyrebirdErrorReporter
import com.elvalia.initlib.libraries.PayBoxLibrary
import com.elvalia.initlib.libraries.RemoteConfigLibrary
import com.elvalia.payboxlib.PayBoxEnvironment
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.remoteconfiglib.ConfigSource
import com.elvalia.remoteconfiglib.RemoteConfigManager
import com.elvalia.remoteconfiglib.SyncStatus
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox
import net.elvalia.analyticslib.eventbox.EventEntry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import pro.AppProChecker
import standin.AndroidKeyStoreStandIn
import standin.PayBoxStandIn
import standin.PlatformServicesStandIn

/**
 * The application's library start, as SuperAppApplication.onCreate runs it: the libraries ordered
 * by ModuleComparator, each started by LibraryInitializer after the ones it depends on.
 */
// Starts the libraries itself, so it runs on a plain Application rather than the app's, whose
// onCreate has already started them.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LibraryBootstrapTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        // Firebase is initialized before any library starts, so that Firebase calls made during
        // initialize find an app.
        FirebaseApp.initializeApp(app)
        // With an empty published template, remote config can only give back the defaults that
        // appLibraries puts in, which is why "cartoon7" and 3.5 are expected further down.
        FirebaseRemoteConfig.publishedTemplate = emptyMap()
        AppProChecker.appConfig = AnalyticsConfig(isDebug = false)
        AndroidKeyStoreStandIn.install()
        PayBoxStandIn.install()
        // install() returns the URL that AppCheckImpl reads from this property, so it has to be
        // set before AppCheckLibrary starts; the country set next is what getAppCheckData is
        // expected to report.
        System.setProperty(AppCheckImpl.BASE_URL_PROPERTY, PlatformServicesStandIn.install())
        PlatformServicesStandIn.country = "DE"
    }

    /** The libraries in the order the application lists them. */
    private fun appLibraries(): List<InitializableLibrary> = listOf(
        EventBoxLibrary(builderModifier = {
            it.reporters.add(EventEntry(EventEntry.ReporterType.FirebaseReporterType(), ArrayList(), ArrayList()))
            it
        }),
        ErrorReporterLibrary(),
        RemoteConfigLibrary(fetchType = ConfigSource.Remote, builderModifier = {
            it.putDefaults("ltv_in_usd" to 3.50)
            it.putDefaults("model_test_group" to "cartoon7")
            it
        }),
        AcquisitionLibrary(appsFlyerKey = "YOUR_ACQUISITION_KEY"),
        AppCheckLibrary(appCheckConfig = AppCheckConfig(appID = "photo.editor")),
        AdlibLibrary(builderModifier = { adModeConfig -> adModeConfig }),
        PayBoxLibrary(environment = PayBoxEnvironment.PRODUCTION),
        AnalyticsLibrary()
    )

    @Test
    fun librariesStartInDependencyOrderAndAreReachable() {
        // Sorted with the same comparator the application uses; the assertion below pins the
        // result, moving ErrorReporterLibrary ahead of EventBoxLibrary and RemoteConfigLibrary
        // after AppCheckLibrary.
        val sorted = appLibraries().sortedWith(ModuleComparator())

        assertEquals(
            listOf(
                ErrorReporterLibrary::class.java, EventBoxLibrary::class.java, AcquisitionLibrary::class.java,
                AppCheckLibrary::class.java, RemoteConfigLibrary::class.java, AdlibLibrary::class.java,
                PayBoxLibrary::class.java, AnalyticsLibrary::class.java
            ),
            sorted.map { it.javaClass }
        )

        // started keeps the classes already started; each library's dependencies are class
        // objects, so containsAll checks them against this set.
        val initializer = LibraryInitializer(app)
        val started = LinkedHashSet<Class<*>>()
        for (library in sorted) {
            assertTrue("${library.javaClass.simpleName} before its dependencies", started.containsAll(library.dependencies))
            // The full sorted list is handed to initDependencies before initialize, so a library
            // can find its dependencies among instances that are already started.
            library.initDependencies(sorted)
            initializer.initialize(library)
            started.add(library.javaClass)
        }
        // Activated only after every library has started; the !! fails the test if no library set
        // eventSender.
        AnalyticsEventBox.eventSender!!.activate()
        // Runs the work that startup posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle()

        assertNotNull(LyrebirdErrorReporter.errorReporterListener)
        assertNotNull(AdManager.instance)
        assertNotNull(PayBoxInstance.impl)
        runBlocking {
            // Waits up to 60 s for the sync to leave PROCESSING, so the reads below see a finished
            // state and not a sync still running.
            withTimeout(60_000) { RemoteConfigManager.config.syncStatus.first { it != SyncStatus.PROCESSING } }
            assertEquals("cartoon7", RemoteConfigManager.config.getString("model_test_group"))
            assertEquals(3.5, RemoteConfigManager.config.double, 0.0)
            // Takes the first app check data whose country is set, within 60 s, and expects the
            // "DE" from setUp.
            assertEquals("DE", withTimeout(60_000) { AppCheck.appCheckImpl!!.getAppCheckData().first { it.country != null } }.country)
        }

        AnalyticsEventBox.sendEvent("onbStart")
        val deadline = System.currentTimeMillis() + 60_000
        // Polls every 20 ms for up to 60 s, because the event reaches Firebase asynchronously; the
        // assertion after the loop reports a timeout as a failure.
        while (FirebaseAnalytics.getInstance(app).loggedEvents.none { it.name == "onbStart" } && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertTrue(FirebaseAnalytics.getInstance(app).loggedEvents.any { it.name == "onbStart" })
    }
}
