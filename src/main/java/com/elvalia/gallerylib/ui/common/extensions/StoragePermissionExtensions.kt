/*
 * Maps the app's granted media permissions to a storage permission state. Checks run in order and
 * the first match wins, so full media access on newer releases outranks the partial grant.
 */
package com.elvalia.gallerylib.ui.common.extensions

import android.Manifest
import android.content.Context
import android.os.Build
import com.elvalia.gallerylib.ui.common.data.StoragePermissionState
import androidx.core.content.ContextCompat

/**
 * Returns the current [StoragePermissionState].
 */
fun Context.getStoragePermissionState(): StoragePermissionState {
    // Example on API 34: granting only READ_MEDIA_VISUAL_USER_SELECTED yields PARTIALLY_GRANTED,
    // while also granting READ_MEDIA_IMAGES yields FULL_ACCESS from the first branch.
    return when {
        // Full access
        // READ_MEDIA_IMAGES + version >= 33
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
            && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) == android.content.pm.PackageManager.PERMISSION_GRANTED -> {
            StoragePermissionState.FULL_ACCESS
        }

        // Partial permission
        // READ_MEDIA_VISUAL_USER_SELECTED + version >= 34
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
            && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) == android.content.pm.PackageManager.PERMISSION_GRANTED -> {
            StoragePermissionState.PARTIALLY_GRANTED
        }

        // Full access
        // READ_EXTERNAL_STORAGE + version > 29
        Build.VERSION.SDK_INT > Build.VERSION_CODES.Q
            && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == android.content.pm.PackageManager.PERMISSION_GRANTED -> {
            // On API 29 or lower this branch is skipped even when READ_EXTERNAL_STORAGE is
            // granted, so the result falls through to the write check.
            StoragePermissionState.FULL_ACCESS
        }

        // Full access
        // WRITE_EXTERNAL_STORAGE
        ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == android.content.pm.PackageManager.PERMISSION_GRANTED -> {
            // This check has no version guard, so a granted write permission means full access on
            // any release.
            StoragePermissionState.FULL_ACCESS
        }

        else -> {
            // Reached only when none of the four checks passed.
            StoragePermissionState.DENIED
        }
    }
}
