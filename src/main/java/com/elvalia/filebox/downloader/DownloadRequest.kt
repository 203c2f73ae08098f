package com.elvalia.filebox.downloader

import com.elvalia.filebox.core.DownloadRecord

/**
 * Request for fetching the file on Downloader.
 *
 * @param record     Metadata for file.
 */
data class DownloadRequest(
    val record: DownloadRecord
)
