package com.elvalia.gallerylib.ui

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * The gallery's permission events (the latest one replayed to new collectors), and whether the
 * permission was already requested from the user.
 */
internal class PermissionState {
    val mutablePublicEvents = MutableSharedFlow<GalleryPermissionState>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val publicEvents: SharedFlow<GalleryPermissionState> = mutablePublicEvents
    var isPermissionRequested: Boolean = false
}
