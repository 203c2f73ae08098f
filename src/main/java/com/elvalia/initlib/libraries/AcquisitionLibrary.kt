/*
 * Holds acquisition settings as a data class, so two instances with the same key and options
 * compare equal, and names EventBoxLibrary as its single required library.
 */
package com.elvalia.initlib.libraries

import com.elvalia.acquisitionlib.AcquisitionType
import app.build.deps.DependencyLists.acquisitionDeps
import app.build.deps.DependencyLists.analyticsDeps

data class AcquisitionLibrary(
    val appsFlyerKey: String,
    val debugAcquisitionType: AcquisitionType? = null,
    val acquisitionDataMigration: Any? = null,
) : InitializableLibrary {

    override fun getDependencies(): Set<Class<out InitializableLibrary>> =
        setOf(EventBoxLibrary::class.java)

    override fun initDependencies(
        orderedLibraries: List<InitializableLibrary>,
    ) {
    }
    /**
     * Array plus joins the lists in order, acquisition names first, and keeps any name that
     * appears in both.
     */
    override fun getLibraryNames(): Array<String> =
        acquisitionDeps + analyticsDeps
}
