/*
 * Each download result is either started, succeeded with a downloaded path, or failed with an
 * error.
 */
package app.download2

sealed class DownloadResult {
    class Started(val url: String) : DownloadResult()
    class Success(val url: String, val downloadedPath: String) : DownloadResult()
    class Error(val url: String, val error: Throwable) : DownloadResult()
}
