/*
 * Runs the app's one-time startup in onCreate. It builds a list of library wrappers, sorts them
 * with ModuleComparator and initializes each one only after every class it depends on has been
 * initialized. It then activates the event sender, prepares the history disk cache directory,
 * installs a Picasso singleton backed by a file box, and fills the paywall and screen-tree
 * registries. Subclasses supply configuration through the abstract getters, which onCreate calls
 * during this sequence, so they must work before any of these libraries are ready.
 */
package com.elvalia.superapplib

import android.app.Application
import appconfig.AnalyticsConfig
import pro.AppProChecker
import app.cache.DiskCache
import com.google.firebase.FirebaseApp
import com.elvalia.adlib.AdManager
import com.elvalia.appchecklib.AppCheckConfig
import com.elvalia.filebox.core.DirectoryType
import com.elvalia.filebox.core.FileBoxConfig
import com.elvalia.filebox.core.createFileBox
import com.elvalia.imageloaderlib.PicassoFileBoxRequestHandler
import com.elvalia.initlib.initializers.LibraryInitializer
import com.elvalia.initlib.libraries.AcquisitionLibrary
import com.elvalia.initlib.libraries.AdlibLibrary
import com.elvalia.initlib.libraries.AnalyticsLibrary
import com.elvalia.initlib.libraries.AppCheckLibrary
import com.elvalia.initlib.libraries.ErrorReporterLibrary
import com.elvalia.initlib.libraries.EventBoxLibrary
import com.elvalia.initlib.libraries.InitializableLibrary
import com.elvalia.initlib.libraries.PayBoxLibrary
import com.elvalia.initlib.libraries.RemoteConfigLibrary
import com.elvalia.payboxlib.client.product.ProductQuery
import com.elvalia.payboxlib.PayBoxEnvironment
import com.elvalia.paywalllib.PaywallLibConfig
import com.elvalia.remoteconfiglib.ConfigSource
import com.elvalia.stickerlibdata.data.AppType
import com.squareup.picasso.Picasso
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox
import net.elvalia.analyticslib.eventbox.EventBoxGuard
import net.elvalia.analyticslib.eventbox.EventBoxInterceptor
import net.elvalia.analyticslib.eventbox.EventEntry
import net.elvalia.analyticslib.eventbox.EventSender
import net.elvalia.analyticslib.eventbox.internal.logger.LoggerConfig
import app.build.deps.ModuleComparator
import paywall.PaywallRegistry
import paywall.PaywallType
import app.ids.PaywallConfigHolder
import paywall.ExtraDataProvider
import screentree.ScreenTree
import java.io.File
import java.util.ArrayList
import java.util.LinkedHashSet
import java.util.concurrent.TimeUnit

/**
 * onCreate is final, so subclasses shape startup only through the hooks declared at the bottom.
 */
abstract class SuperAppApplication : Application() {

    final override fun onCreate() {
        super.onCreate()

        // initialize firebase
        FirebaseApp.initializeApp(this)

        // Get config
        val config = getAppConfig()

        // init libs
        val eventBoxModify = { it: EventSender.Builder ->
            it.reporters.add(
                EventEntry(EventEntry.ReporterType.FirebaseReporterType(), ArrayList(), ArrayList())
            )
            it.loggerConfig = LoggerConfig(enable = getAppConfig().isDebug)
            it.interceptors.addAll(getInterceptors())
            it
        }

        val initializables = mutableListOf<InitializableLibrary>().apply {
            // The event sender builder gets a Firebase reporter, logging that is on only in debug
            // builds, and whatever getInterceptors returns.
            add(EventBoxLibrary(builderModifier = eventBoxModify))
            add(ErrorReporterLibrary())
            // setupUserProperties runs whenever the remote config builder modifier is invoked. The
            // defaults registered here are ltv_in_usd 3.50 and model_test_group cartoon7.
            add(
                RemoteConfigLibrary(
                    fetchType = ConfigSource.Remote,
                    builderModifier = {
                        setupUserProperties()
                        it.putDefaults("ltv_in_usd" to 3.50)
                        it.putDefaults("model_test_group" to "cartoon7")
                        it
                    }
                )
            )
            // setupLibraries resolves on the application, not on the list, so it cannot add to
            // this list through the apply receiver.
            setupLibraries()

            add(AcquisitionLibrary(appsFlyerKey = "YOUR_ACQUISITION_KEY"))
            // The advanced reviewer check is enabled only outside debug builds, and App Check
            // errors are passed to ThrowableReporter.
            add(
                AppCheckLibrary(
                    appCheckConfig = getAppCheckConfig(),
                    appCheckErrorCallBack = ThrowableReporter,
                    isAdvancedReviewerCheckEnabled = getAppConfig().isDebug.not()
                )
            )
            add(AdlibLibrary(builderModifier = { adModeConfig: AdManager.AdModeConfig -> adModeConfig }))
            add(
                PayBoxLibrary(
                    environment = PayBoxEnvironment.PRODUCTION,
                    isLoggingEnabled = getAppConfig().isDebug,
                    preloadProducts = getBillingInterceptors()
                )
            )
            add(AnalyticsLibrary())
        }


        AppProChecker.appConfig = config
        val initializer = LibraryInitializer(this)

        // info lines of all libraries, joined but not used further
        initializables.flatMap { it.libraryNames.asIterable() }.distinct().joinToString("\n")

        // initialize libraries in dependency order, failing if a required library is not initialized yet
        val sortedLibraries = initializables.sortedWith(ModuleComparator())
        // Holds the classes already initialized, kept in initialization order.
        val initializedLibraries = LinkedHashSet<Class<*>>()
        for (library in sortedLibraries) {
            // Suppose B depends on A but A sorts after B or is absent from the list. Then A is
            // missing here and onCreate throws "Cannot initialize B ... [A]".
            val missing = library.dependencies.filter { !initializedLibraries.contains(it) }
            if (missing.isNotEmpty()) {
                val simpleName = library.javaClass.simpleName
                val missingNames = missing.map { it.simpleName }
                throw IllegalStateException(
                    "Cannot initialize $simpleName. Some required classes are missing : $missingNames."
                )
            }
            // initDependencies receives the whole sorted list, not only the libraries already
            // initialized.
            library.initDependencies(sortedLibraries)
            initializer.initialize(library)
            initializedLibraries.add(library.javaClass)
        }


        //Activate EventBox
        if (initializedLibraries.contains(EventBoxLibrary::class.java)) {
            // Activation happens only if EventBoxLibrary was initialized. If the sender is still
            // null at this point, EventBoxGuard.throwNotInitialized is called.
            val eventSender = AnalyticsEventBox.eventSender
            if (eventSender != null) {
                eventSender.activate()
            } else {
                EventBoxGuard.throwNotInitialized()
            }
        }

        // history manager cache directory
        if (DiskCache.mCacheDir == null) {
            // Prefers the external cache directory. It falls back to the internal cache when the
            // external one is null or its lookup throws.
            val path = try {
                externalCacheDir?.path ?: cacheDir.path
            } catch (e: Exception) {
                cacheDir.path
            }
            // A DiskCache.mCacheDir that is already set is kept. Otherwise it becomes
            // <cache>/historymanager.
            DiskCache.mCacheDir = File(path + File.separator + "historymanager")
        }
        val historyCacheDir = DiskCache.mCacheDir!!
        // mkdir creates only the last path segment, whose parent is the cache directory chosen
        // above.
        if (!historyCacheDir.exists()) {
            historyCacheDir.mkdir()
        }
        // prepare is called only after the directory has been created or found.
        DiskCache.prepare()

        //////////////////////
        ///IMAGE LOADER LIB///
        /////////////////////
        kotlin.run {
            val picassoListener = Picasso.Listener { _, _, exception -> exception.printStackTrace() }

            try {

                // Adds a request handler backed by a file box on external storage with a seven-day
                // value, TimeUnit.DAYS.toMillis(7) = 604800000 ms.
                val picasso = Picasso.Builder(applicationContext)
                    .addRequestHandler(
                        PicassoFileBoxRequestHandler(
                            createFileBox(
                                this,
                                FileBoxConfig(
                                    TimeUnit.DAYS.toMillis(7),
                                    DirectoryType.EXTERNAL
                                )
                            )
                        )
                    )
                    .listener(picassoListener)
                    .build()

                // Picasso throws if a singleton is already set. Any exception in this block is
                // caught, so startup continues.
                Picasso.setSingletonInstance(picasso)
            } catch (e: Exception) {
            }
        }
        ///////////////////
        ///PAYWALL_CONFIG///
        ///////////////////
        kotlin.run {
            val paywallTypeList = getPaywallTypeList()
            val extraDataProvider = getBillingUILibExtraDataProvider()
            // Clearing before addAll leaves the registry holding exactly this subclass list.
            PaywallRegistry.paywallTypes.clear()
            PaywallRegistry.paywallTypes.addAll(paywallTypeList)
            PaywallRegistry.dataProvider = extraDataProvider
            PaywallConfigHolder.paywallConfig = getPaywallConfig()
        }
        //////////////////////
        ///SCREEN_TREE_CONFIG///
        ///////////////////////
        kotlin.run {
            // The screen tree is configured with AppType.PHOTO as its only app type.
            ScreenTree.configuration = ScreenTree.Configuration(
                arrayListOf(AppType.PHOTO)
            )
        }
    }


    //Abstract functions
    abstract fun getAppConfig(): AnalyticsConfig

    abstract fun getAppCheckConfig(): AppCheckConfig

    abstract fun getBillingInterceptors(): List<ProductQuery>

    /**
     * Defaults to no interceptors, so the event sender gets only the reporter added above.
     */
    open fun getInterceptors(): List<EventBoxInterceptor> = emptyList()

    /**
     * Called while the library list is built, after the event, error reporter and remote config
     * libraries are added and before the rest.
     */
    abstract fun setupLibraries()

    /**
     * Invoked from the remote config builder modifier, not directly by onCreate.
     */
    abstract fun setupUserProperties()

    abstract fun getPaywallConfig(): PaywallLibConfig

    abstract fun getPaywallTypeList(): ArrayList<PaywallType>

    abstract fun getBillingUILibExtraDataProvider(): ExtraDataProvider

}
