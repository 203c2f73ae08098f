/*
 * Holds the URL of one image to download.
 */
package app.download

class ImageRequest(
    val url: String
)
