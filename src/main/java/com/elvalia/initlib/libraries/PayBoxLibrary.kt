/*
 * Gathers pay box settings: an optional environment, error and logging callbacks defaulting to the
 * Lyrebird and Crashlytics listeners, logging off and subscription sync by default, plus optional
 * product queries; it requires the error reporter and event box libraries.
 */
package com.elvalia.initlib.libraries

import com.elvalia.payboxlib.PayBoxEnvironment
import com.elvalia.payboxlib.SyncType
import com.elvalia.payboxlib.client.product.ProductQuery
import app.build.deps.DependencyLists.analyticsDeps
import app.build.deps.DependencyLists.errorReporterDeps
import app.build.deps.DependencyLists.payboxDeps
import app.callback.ErrorCallback
import app.result4.ResultListener

data class PayBoxLibrary(
    val environment: PayBoxEnvironment? = null,
    val errorCallback: ErrorCallback? = LyrebirdErrorListener(),
    val loggingCallback: ResultListener? = CrashlyticsLoggingListener(),
    val isLoggingEnabled: Boolean = false,
    val preloadProducts: List<ProductQuery>? = null,
    val defaultSyncType: SyncType = SyncType.SUBS
) : InitializableLibrary {

    override fun getDependencies(): Set<Class<out InitializableLibrary>> =
        setOf(
            ErrorReporterLibrary::class.java,
            EventBoxLibrary::class.java,
        )

    /**
     * False until initDependencies runs.
     */
    private var hasAppCheckLibrary: Boolean = false

    override fun initDependencies(orderedLibraries: List<InitializableLibrary>) {
        // filterIsInstance followed by firstOrNull is non-null whenever at least one match exists,
        // so one or several AppCheckLibrary entries anywhere in the list both give true.
        hasAppCheckLibrary = orderedLibraries.filterIsInstance(AppCheckLibrary::class.java).firstOrNull() != null
    }

    override fun getLibraryNames(): Array<String> =
        payboxDeps + analyticsDeps + errorReporterDeps
}
