package com.elvalia.initlib.libraries

import deps.errorReporterDeps
import reporter.ErrorReporter
import app.callbacks.ResultCallback

/**
 * Each construction creates new default reporters that compare by identity, so two default-built
 * instances are not equal.
 */
data class ErrorReporterLibrary(
    val errorReporter: ErrorReporter = CrashlyticsErrorReporter(),
    val logReporter: ResultCallback = CrashlyticsLogReporter()
) : InitializableLibrary {

    override val dependencies: Set<Class<out InitializableLibrary>>
        get() = emptySet()

    override fun initDependencies(
        orderedLibraries: List<InitializableLibrary>,
    ) {
    }
    override val libraryNames: Array<String>
        get() = errorReporterDeps
}
