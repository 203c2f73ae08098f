/*
 * Carries a function that rewrites an AdManager.AdModeConfig, and declares the error reporter,
 * event box and remote config libraries as required, along with the matching dependency names.
 */
package com.elvalia.initlib.libraries

import com.elvalia.adlib.AdManager
import app.build.deps.DependencyLists.adDeps
import app.build.deps.DependencyLists.analyticsDeps
import app.build.deps.DependencyLists.errorReporterDeps
import app.build.deps.DependencyLists.remoteConfigDeps

data class AdlibLibrary(
    val builderModifier: (AdManager.AdModeConfig) -> AdManager.AdModeConfig,
) : InitializableLibrary {

    override fun getDependencies(): Set<Class<out InitializableLibrary>> =
        setOf(
            ErrorReporterLibrary::class.java,
            EventBoxLibrary::class.java,
            RemoteConfigLibrary::class.java,
        )

    override fun initDependencies(
        orderedLibraries: List<InitializableLibrary>,
    ) {
    }
    /**
     * Concatenation keeps this left-to-right order and does not remove names repeated across the
     * four lists.
     */
    override fun getLibraryNames(): Array<String> =
        adDeps + errorReporterDeps + remoteConfigDeps + analyticsDeps
}
