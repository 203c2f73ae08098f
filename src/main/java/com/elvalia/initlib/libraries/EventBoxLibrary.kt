package com.elvalia.initlib.libraries

import deps.analyticsDeps
import net.elvalia.analyticslib.eventbox.EventSender

data class EventBoxLibrary(
    val builderModifier: (EventSender.Builder) -> EventSender.Builder
) : InitializableLibrary {

    /**
     * These flags sit outside equals, hashCode and copy, and stay false until initDependencies
     * runs.
     */
    private var hasRemoteConfigLibrary: Boolean = false
    private var hasPayBoxLibrary: Boolean = false
    private var hasAcquisitionLibrary: Boolean = false

    override val dependencies: Set<Class<out InitializableLibrary>>
        get() = emptySet()

    /**
     * Each flag is true when at least one such instance is in the list; position and duplicates do
     * not matter.
     */
    override fun initDependencies(
        orderedLibraries: List<InitializableLibrary>,
    ) {
        hasRemoteConfigLibrary = orderedLibraries.filterIsInstance(RemoteConfigLibrary::class.java).firstOrNull() != null
        hasPayBoxLibrary = orderedLibraries.filterIsInstance(PayBoxLibrary::class.java).firstOrNull() != null
        hasAcquisitionLibrary = orderedLibraries.filterIsInstance(AcquisitionLibrary::class.java).firstOrNull() != null
    }
    override val libraryNames: Array<String>
        get() = analyticsDeps
}
