/*
 * Declares analytics as needing the event box, acquisition and remote config libraries; it holds
 * no settings and, not being a data class, has no value-based equality.
 */
package com.elvalia.initlib.libraries

import app.build.deps.DependencyLists.acquisitionDeps
import app.build.deps.DependencyLists.analyticsDeps
import app.build.deps.DependencyLists.remoteConfigDeps
import app.build.deps.DependencyLists.web2appDeps

class AnalyticsLibrary : InitializableLibrary {
    /**
     * Requirements are expressed as class objects rather than configured instances.
     */
    override fun getDependencies(): Set<Class<out InitializableLibrary>> =
        setOf(
            EventBoxLibrary::class.java,
            AcquisitionLibrary::class.java,
            RemoteConfigLibrary::class.java
        )

    override fun initDependencies(
        orderedLibraries: List<InitializableLibrary>,
    ) {
    }
    override fun getLibraryNames(): Array<String> =
        web2appDeps + acquisitionDeps + analyticsDeps + remoteConfigDeps
}
