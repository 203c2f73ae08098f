/*
 * Wraps an AppCheckConfig with an error callback that ignores errors by default and a
 * reviewer-check flag; it requires no other library but records whether an AcquisitionLibrary is
 * present in the list it is given.
 */
package com.elvalia.initlib.libraries

import com.elvalia.appchecklib.AppCheckConfig
import app.build.deps.DependencyLists.analyticsDeps
import app.build.deps.DependencyLists.appCheckDeps

data class AppCheckLibrary(
    val appCheckConfig: AppCheckConfig,
    val appCheckErrorCallBack: (Throwable) -> Unit = {},
    val isAdvancedReviewerCheckEnabled: Boolean = false,
) : InitializableLibrary {

    // Stays false until initDependencies runs.
    private var hasAcquisitionLibrary: Boolean = false

    override fun getDependencies(): Set<Class<out InitializableLibrary>> =
        emptySet()

    override fun initDependencies(orderedLibraries: List<InitializableLibrary>) {
        hasAcquisitionLibrary = orderedLibraries.filterIsInstance(AcquisitionLibrary::class.java).firstOrNull() != null
    }

    override fun getLibraryNames(): Array<String> =
        appCheckDeps + analyticsDeps
}
