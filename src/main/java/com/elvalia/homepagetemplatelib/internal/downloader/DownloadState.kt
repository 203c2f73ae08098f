/*
 * Sealed states of one download, each tied to its URL: started, downloading with progress, failed
 * with its cause, or completed with the saved file path.
 */
package com.elvalia.homepagetemplatelib.internal.downloader

sealed class DownloadState {
    data class Started(val url: String) : DownloadState()
    data class Downloading(val url: String, val progress: Float) : DownloadState()
    data class Error(val url: String, val error: Throwable) : DownloadState()
    data class Completed(
        val url: String,
        val downloadedFilePath: String
    ) : DownloadState()
}
