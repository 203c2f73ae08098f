/*
 * Resolves a media URI string into an ImageSource, checking the resource, asset and https prefixes
 * in that order.
 */
package app.resource2

import android.content.Context

class MediaSourceResolver(private val appContext: Context) {

    // Maps "res://", "file:///android_asset/" and "https://" URIs to an image source; anything else gives null.
    fun resolve(mediaUri: String): ImageSource? {

        return if (mediaUri.startsWith("res://")) {
            val localDrawableName = "hpt_%1s".format(mediaUri.replace("res://", "")).removePrefix("hpt_")
            val drawableId = appContext.resources.getIdentifier(localDrawableName, "drawable", appContext.packageName)

            // getIdentifier returns 0 when this package has no drawable with that name, so an
            // unknown name yields null.
            if (drawableId != 0) {
                ImageSource.ResourceSource(
                    drawableRes = drawableId
                )
            } else {
                null
            }
        } else if (mediaUri.startsWith("file:///android_asset/")) {
            ImageSource.AssetSource(
                mediaUri = mediaUri
            )
        } else if (mediaUri.startsWith("https://")) {
            ImageSource.FileSource(
                mediaUri = mediaUri,
                fileDownloadState = null
            )
        } else {
            null
        }
    }
}
