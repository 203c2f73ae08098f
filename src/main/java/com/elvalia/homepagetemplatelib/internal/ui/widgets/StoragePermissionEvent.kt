/*
 * Models storage-permission events: Idle when there is no outcome yet, or PermissionResult
 * carrying the permission state and whether denial is permanent, which defaults to false.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets

import com.elvalia.gallerylib.ui.common.data.StoragePermissionState

internal sealed class StoragePermissionEvent {
    sealed class StoragePermissionOutcome : StoragePermissionEvent() {
        object Idle : StoragePermissionOutcome()
        data class PermissionResult(
            val storagePermissionState: StoragePermissionState,
            val isPermanentlyDenied: Boolean = false
        ) : StoragePermissionOutcome()
    }
}
