/*
 * Holds the GalleryDefaults given at construction, fixed for its lifetime.
 */
package app.gallery

class GalleryConfig {
    val galleryDefaults: GalleryDefaults

    constructor(galleryDefaults: GalleryDefaults) {
        this.galleryDefaults = galleryDefaults
    }
}
