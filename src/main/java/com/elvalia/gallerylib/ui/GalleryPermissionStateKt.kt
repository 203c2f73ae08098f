/*
 * True only for GRANTED and PARTIAL_GRANTED, so partial media access counts as enough; every other
 * state is false.
 */
package com.elvalia.gallerylib.ui

val GalleryPermissionState.isGrantedOrPartial: Boolean
    get() = this == GalleryPermissionState.GRANTED
            || this == GalleryPermissionState.PARTIAL_GRANTED
