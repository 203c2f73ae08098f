/*
 * Bundles the list of items to download into one request.
 */
package app.download2

data class DownloadRequest(val requestItems: List<DownloadRequestItem>)
