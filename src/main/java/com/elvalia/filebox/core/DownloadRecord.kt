package com.elvalia.filebox.core

import java.util.Date

/**
 * Metadata of a file while it is downloaded.
 *
 * @param url              remote url of the file.
 * @param originalFilePath local path the file is written to.
 * @param lastDownloadedAt when the download started.
 * @param lastModifiedAt   when this record last changed.
 * @param etag             ETag of the stored copy, empty when unknown.
 * @param contentLength    length the server reported, [ContentLengthType.UNKNOWN] when unknown.
 */
data class DownloadRecord(
    val url: String,
    val originalFilePath: String,
    val fileName: String,
    val encodedFileName: String,
    val fileExtension: String,
    val lastDownloadedAt: Long,
    var lastModifiedAt: Long,
    var etag: String,
    var contentLength: Long
) {
    /**
     * Marks the record as changed now.
     */
    fun refresh() {
        lastModifiedAt = Date().time
    }
}
