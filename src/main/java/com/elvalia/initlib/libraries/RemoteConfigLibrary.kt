package com.elvalia.initlib.libraries

import com.elvalia.remoteconfiglib.FetchType
import com.elvalia.remoteconfiglib.RemoteConfigManager2
import deps.errorReporterDeps
import deps.remoteConfigDeps

/**
 * useDefaultErrorReporter is private but is still a constructor property, so it counts in equals
 * and copy.
 */
data class RemoteConfigLibrary(
    val fetchType: FetchType,
    private val useDefaultErrorReporter: Boolean = true,
    val builderModifier: (RemoteConfigManager2.Builder) -> RemoteConfigManager2.Builder
) : InitializableLibrary {
    override val dependencies: Set<Class<out InitializableLibrary>>
        get() = setOf(ErrorReporterLibrary::class.java)

    /**
     * This flag is public and mutable, yet outside equals, hashCode and copy; it stays false until
     * initDependencies finds an AdlibLibrary.
     */
    var hasAdlibLibrary: Boolean = false

    override fun initDependencies(orderedLibraries: List<InitializableLibrary>) {
        hasAdlibLibrary = orderedLibraries.filterIsInstance(AdlibLibrary::class.java).firstOrNull() != null
    }

    override val libraryNames: Array<String>
        get() = remoteConfigDeps + errorReporterDeps
}
