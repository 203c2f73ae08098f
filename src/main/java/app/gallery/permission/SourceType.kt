/*
 * Turns an image source into a short fixed label, and splits file sources by download state. Each
 * when is used as a value, so a new source kind or state needs its own label here.
 */
package app.gallery.permission

import app.resource2.ImageSource
import com.elvalia.homepagetemplatelib.internal.downloader.DownloadState

fun ImageSource.toSourceName(): String {
    return when (this) {
        is ImageSource.AssetSource -> "asset"
        is ImageSource.FileSource -> when (this.fileDownloadState) {
            is DownloadState.Started -> "file_started"
            is DownloadState.Completed -> "file_downloaded"
            is DownloadState.Downloading -> "file_downloading"
            is DownloadState.Error -> "file_error"
            // A file source with no download state gets its own label instead of failing.
            null -> "file_unknown"
        }
        is ImageSource.ResourceSource -> "resource"
    }
}
