/*
 * Picks the branch for each library configuration by its type and builds that library from it.
 * Most branches store the result in a shared static holder: the error reporter listener, the event
 * sender, the remote config, the app check, the ad manager or the pay box. The acquisition branch
 * only constructs its object. The analytics branch reads AnalyticsEventBox.eventSender, so its
 * reporter is only attached when the event box library started before it. A call that finishes
 * without throwing appends the library's class to initializedLibraries, and an unknown type throws
 * before that happens.
 */
package com.elvalia.initlib.initializers

import android.app.Application
import com.elvalia.acquisitionlib.AcquisitionImpl
import com.elvalia.adlib.AdManager
import com.elvalia.appchecklib.AppCheck
import com.elvalia.appchecklib.AppCheckImpl
import com.elvalia.initlib.libraries.AcquisitionLibrary
import com.elvalia.initlib.libraries.AdlibLibrary
import com.elvalia.initlib.libraries.AnalyticsLibrary
import com.elvalia.initlib.libraries.AppCheckLibrary
import com.elvalia.initlib.libraries.ErrorReporterLibrary
import com.elvalia.initlib.libraries.EventBoxLibrary
import com.elvalia.initlib.libraries.InitializableLibrary
import com.elvalia.initlib.libraries.LyrebirdErrorListener
import com.elvalia.initlib.libraries.LyrebirdErrorReporter
import com.elvalia.initlib.libraries.PayBoxLibrary
import com.elvalia.payboxlib.PayBoxImpl
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.initlib.libraries.RemoteConfigLibrary
import com.elvalia.remoteconfiglib.RemoteConfigManager
import com.elvalia.remoteconfiglib.RemoteConfigManager2
import com.elvalia.remoteconfiglib.RemoteConfigManagerImpl
import com.elvalia.web2applib.appsflyer.AppsflyerHelper
import com.elvalia.web2applib.event.AnalyticsEventSender
import com.elvalia.web2applib.event.queue.EventQueueController
import environment.EnvironmentConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox
import net.elvalia.analyticslib.eventbox.EventEntry
import pro.AppProChecker
import net.elvalia.analyticslib.eventbox.EventSender

/**
 * Starts one library of the app: builds it from its configuration and puts it where the app's
 * code reaches it. The application calls it once per library, in dependency order.
 */
class LibraryInitializer(private val application: Application) {

    /** Runtime classes of the libraries started so far, in the order they started. */
    val initializedLibraries: MutableList<Class<out InitializableLibrary>> = ArrayList()

    /**
     * Kotlin tests the when branches from top to bottom, so an object that matches several library
     * types takes the first branch it matches.
     */
    fun initialize(library: InitializableLibrary) {
        when (library) {
            is ErrorReporterLibrary -> LyrebirdErrorReporter.setErrorReporterListener(library.errorReporter)

            is EventBoxLibrary -> {
                // The builder that builderModifier returns is the one used; it may be the fresh
                // builder, changed, or a different one.
                val builder = library.builderModifier(EventSender.Builder())
                // When the library set no error callback, the event sender's errors go to a
                // LyrebirdErrorListener instead.
                if (builder.errorCallback == null) builder.errorCallback = LyrebirdErrorListener()
                // This replaces any event sender set earlier; the analytics branch adds its
                // reporter to whichever sender is here when it runs.
                AnalyticsEventBox.eventSender = builder.build(application)
            }

            is RemoteConfigLibrary -> {
                // Only the builder's defaults holder and error callback are used; the manager
                // itself is built directly, with the library's fetch type.
                val builder = library.builderModifier(RemoteConfigManager2.Builder(application))
                RemoteConfigManager.config = RemoteConfigManagerImpl(
                    application,
                    builder.defaultsHolder,
                    library.fetchType,
                    builder.errorCallback ?: LyrebirdErrorListener()
                )
            }

            is AppCheckLibrary -> AppCheck.appCheckImpl = AppCheckImpl(
                appContext = application,
                campaignInfoProvider = null,
                appCheckConfig = library.appCheckConfig,
                appCheckErrorCallBack = library.appCheckErrorCallBack,
                requireNetwork = false
            )

            is AdlibLibrary -> AdManager.initialize(library.builderModifier(AdManager.AdModeConfig(application)))

            is PayBoxLibrary -> PayBoxInstance.impl = PayBoxImpl(
                application,
                library.environment,
                library.defaultSyncType,
                null,
                library.errorCallback,
                library.loggingCallback,
                library.preloadProducts,
                library.isLoggingEnabled
            )

            is AcquisitionLibrary -> AcquisitionImpl(
                application,
                library.appsFlyerKey,
                library.debugAcquisitionType,
                library.acquisitionDataMigration
            )

            // Web-to-app reporting: the install's af_sub once attribution has it, then the names
            // of the events the event box sends.
            is AnalyticsLibrary -> {
                // This reads AppProChecker.appConfig at the moment the analytics library starts,
                // to get the debug flag for the environment config.
                EnvironmentConfig.instance = EnvironmentConfig(AppProChecker.appConfig.isDebug)
                // With a SupervisorJob, one failing child coroutine does not cancel the others,
                // and Dispatchers.IO keeps their work off the main thread. Nothing here ever
                // cancels this scope.
                val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
                // The queue and the web-to-app sender share the scope; the reporter added below
                // feeds the queue one event name at a time.
                val eventQueue = EventQueueController(scope)
                val web2AppSender = AnalyticsEventSender(application, eventQueue, scope)
                // This is null when the event box library has not started yet; the safe call then
                // adds no reporter, and events never reach the queue.
                AnalyticsEventBox.eventSender?.addReporter(
                    EventEntry(EventEntry.ReporterType.CustomReporterType { event -> eventQueue.add(event.eventName) }, ArrayList(), ArrayList())
                )
                // Launched so that initialize returns without waiting for the af_sub lookup.
                scope.launch { web2AppSender.setAfSub(AppsflyerHelper().getAfSub()) }
            }

            else -> throw IllegalArgumentException("No initializer for ${library.javaClass.simpleName}.")
        }
        // Only reached when a branch finishes without throwing; if the same library class is
        // started twice, it is listed twice.
        initializedLibraries.add(library.javaClass)
    }
}
