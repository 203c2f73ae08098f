/*
 * Calls migrate() first, then syncs the acquisition data source.
 */
package com.elvalia.acquisitionlib

internal suspend fun AcquisitionImpl.initialize() {
    migrate()

    //sync data
    dataSources.acquisitionSource.sync()
}
