package gallerymodel

import android.net.Uri

/**
 * One MediaStore row: its id, content uri, folder (bucket) name and the time it was added
 * (seconds), which orders the gallery newest first.
 */
data class GalleryMediaData(
    val mediaId: Long,
    val uri: Uri,
    val folderName: String,
    val dateAdded: Long
) {
    val sortKey: Long
        get() = dateAdded
}
