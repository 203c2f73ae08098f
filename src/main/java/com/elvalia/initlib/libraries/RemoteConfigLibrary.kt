/*
 * Holds remote config settings, namely a fetch type, a private default-error-reporter flag that
 * starts true and a function rewriting a RemoteConfigManager2.Builder, and requires
 * ErrorReporterLibrary.
 */
package com.elvalia.initlib.libraries

import com.elvalia.remoteconfiglib.FetchType
import com.elvalia.remoteconfiglib.RemoteConfigManager2
import app.build.deps.DependencyLists.errorReporterDeps
import app.build.deps.DependencyLists.remoteConfigDeps

data class RemoteConfigLibrary(
    val fetchType: FetchType,
    private val useDefaultErrorReporter: Boolean = true,
    val builderModifier: (RemoteConfigManager2.Builder) -> RemoteConfigManager2.Builder
) : InitializableLibrary {
    override fun getDependencies(): Set<Class<out InitializableLibrary>> =
        setOf(ErrorReporterLibrary::class.java)

    /**
     * Unlike the other presence flags, this one is public and writable, so it can change apart
     * from initDependencies.
     */
    var hasAdlibLibrary: Boolean = false

    override fun initDependencies(orderedLibraries: List<InitializableLibrary>) {
        hasAdlibLibrary = orderedLibraries.filterIsInstance(AdlibLibrary::class.java).firstOrNull() != null
    }

    override fun getLibraryNames(): Array<String> =
        remoteConfigDeps + errorReporterDeps
}
