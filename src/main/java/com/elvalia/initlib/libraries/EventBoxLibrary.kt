/*
 * Carries a function that rewrites an EventSender.Builder, requires no other library, and on
 * initDependencies records which of the remote config, pay box and acquisition libraries appear in
 * the supplied list.
 */
package com.elvalia.initlib.libraries

import app.build.deps.DependencyLists.analyticsDeps
import net.elvalia.analyticslib.eventbox.EventSender

data class EventBoxLibrary(
    val builderModifier: (EventSender.Builder) -> EventSender.Builder
) : InitializableLibrary {

    /**
     * These flags start false and are set only by initDependencies, so they reflect the last list
     * passed in.
     */
    private var hasRemoteConfigLibrary: Boolean = false
    private var hasPayBoxLibrary: Boolean = false
    private var hasAcquisitionLibrary: Boolean = false

    override fun getDependencies(): Set<Class<out InitializableLibrary>> =
        emptySet()

    override fun initDependencies(
        orderedLibraries: List<InitializableLibrary>,
    ) {
        hasRemoteConfigLibrary = orderedLibraries.filterIsInstance(RemoteConfigLibrary::class.java).firstOrNull() != null
        hasPayBoxLibrary = orderedLibraries.filterIsInstance(PayBoxLibrary::class.java).firstOrNull() != null
        hasAcquisitionLibrary = orderedLibraries.filterIsInstance(AcquisitionLibrary::class.java).firstOrNull() != null
    }
    override fun getLibraryNames(): Array<String> =
        analyticsDeps
}
