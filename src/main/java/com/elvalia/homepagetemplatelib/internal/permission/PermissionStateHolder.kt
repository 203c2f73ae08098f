/*
 * Holds a context alongside whether the gallery permission was requested and its current state,
 * which start as false and DENIED.
 */
package com.elvalia.homepagetemplatelib.internal.permission

import android.content.Context
import com.elvalia.gallerylib.ui.GalleryPermissionState

internal class PermissionStateHolder(val context: Context) {

    var requested: Boolean = false

    var permissionState: GalleryPermissionState = GalleryPermissionState.DENIED
}
