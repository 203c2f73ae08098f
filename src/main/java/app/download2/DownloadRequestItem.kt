/*
 * Identifies a single download target solely by its URL string.
 */
package app.download2

data class DownloadRequestItem(
    val url: String
)
