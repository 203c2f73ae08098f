package com.elvalia.initlib.libraries

import com.elvalia.acquisitionlib.AcquisitionType
import deps.acquisitionDeps
import deps.analyticsDeps

/**
 * Both optional fields default to null, and acquisitionDataMigration is typed Any?, so nothing
 * here limits what is passed.
 */
data class AcquisitionLibrary(
    val appsFlyerKey: String,
    val debugAcquisitionType: AcquisitionType? = null,
    val acquisitionDataMigration: Any? = null,
) : InitializableLibrary {

    override val dependencies: Set<Class<out InitializableLibrary>>
        get() = setOf(EventBoxLibrary::class.java)

    override fun initDependencies(
        orderedLibraries: List<InitializableLibrary>,
    ) {
    }
    override val libraryNames: Array<String>
        get() = acquisitionDeps + analyticsDeps
}
