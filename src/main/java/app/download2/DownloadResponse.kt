/*
 * Pairs per-item download results with one overall Float progress value.
 */
package app.download2

data class DownloadResponse(
    val downloadResponseItems: List<DownloadResult>,
    val progress: Float
)
