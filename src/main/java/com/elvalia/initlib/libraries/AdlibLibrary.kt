package com.elvalia.initlib.libraries

import com.elvalia.adlib.AdManager
import deps.adDeps
import deps.analyticsDeps
import deps.errorReporterDeps
import deps.remoteConfigDeps

/**
 * The generated equals compares the lambda by reference, so two instances built with separately
 * written lambdas never compare equal.
 */
data class AdlibLibrary(
    val builderModifier: (AdManager.AdModeConfig) -> AdManager.AdModeConfig,
) : InitializableLibrary {

    override val dependencies: Set<Class<out InitializableLibrary>>
        get() = setOf(
            ErrorReporterLibrary::class.java,
            EventBoxLibrary::class.java,
            RemoteConfigLibrary::class.java,
        )

    override fun initDependencies(
        orderedLibraries: List<InitializableLibrary>,
    ) {
    }
    override val libraryNames: Array<String>
        get() = adDeps + errorReporterDeps + remoteConfigDeps + analyticsDeps
}
