/*
 * Bundles an error callback and a log callback, defaulting to the Crashlytics-backed reporters,
 * and requires no other library, while the ad, pay box and remote config libraries list it as a
 * requirement.
 */
package com.elvalia.initlib.libraries

import app.build.deps.DependencyLists.errorReporterDeps
import app.callback.ErrorCallback as ErrorReporter
import app.callbacks.ResultCallback

data class ErrorReporterLibrary(
    val errorReporter: ErrorReporter = CrashlyticsErrorReporter(),
    val logReporter: ResultCallback = CrashlyticsLogReporter()
) : InitializableLibrary {

    override fun getDependencies(): Set<Class<out InitializableLibrary>> =
        emptySet()

    override fun initDependencies(
        orderedLibraries: List<InitializableLibrary>,
    ) {
    }
    override fun getLibraryNames(): Array<String> =
        errorReporterDeps
}
