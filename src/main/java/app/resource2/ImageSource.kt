/*
 * Describes where an image comes from: a drawable resource id, a remote URI with an optional
 * download state, or an asset URI.
 */
package app.resource2

import com.elvalia.homepagetemplatelib.internal.downloader.DownloadState

sealed class ImageSource {

    data class ResourceSource(
        val drawableRes: Int
    ) : ImageSource()

    data class FileSource(
        val mediaUri: String,
        val fileDownloadState: DownloadState?
    ) : ImageSource()

    data class AssetSource(
        val mediaUri: String
    ) : ImageSource()
}
