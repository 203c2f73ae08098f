package com.elvalia.initlib.libraries

import deps.acquisitionDeps
import deps.analyticsDeps
import deps.remoteConfigDeps
import deps.web2appDeps

/**
 * This is a plain class rather than a data class, so equality is by identity, and it takes no
 * configuration.
 */
class AnalyticsLibrary : InitializableLibrary {
    override val dependencies: Set<Class<out InitializableLibrary>>
        get() = setOf(
            EventBoxLibrary::class.java,
            AcquisitionLibrary::class.java,
            RemoteConfigLibrary::class.java
        )

    override fun initDependencies(
        orderedLibraries: List<InitializableLibrary>,
    ) {
    }
    override val libraryNames: Array<String>
        get() = web2appDeps + acquisitionDeps + analyticsDeps + remoteConfigDeps
}
