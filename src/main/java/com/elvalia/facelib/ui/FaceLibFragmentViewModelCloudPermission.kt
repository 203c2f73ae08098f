/*
 * Suspending extension that records through permissionPreferences that cloud permission was
 * granted.
 */
package com.elvalia.facelib.ui

internal suspend fun FaceLibFragmentViewModel.grantCloudPermission() {
    permissionPreferences.setCloudPermissionGranted()
}
