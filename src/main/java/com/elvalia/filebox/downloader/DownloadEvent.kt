package com.elvalia.filebox.downloader

import com.elvalia.filebox.core.DownloadRecord

/**
 * Status of a download.
 */
sealed class DownloadEvent(
    open val record: DownloadRecord
) {
    /**
     * When download starts.
     *
     * @param record Metadata for file.
     */
    class Started(override val record: DownloadRecord) :
        DownloadEvent(record)

    /**
     * When download has a progress.
     *
     * @param record          Metadata for file.
     * @param bytesDownloaded Downloaded bytes up to now.
     * @param totalBytes      Total bytes to be downloaded.
     */
    class Progress(
        override val record: DownloadRecord,
        val bytesDownloaded: Long,
        val totalBytes: Long
    ) : DownloadEvent(record)

    /**
     * When download is finished.
     *
     * @param record Metadata for file.
     */
    class Completed(
        override val record: DownloadRecord,
        etag: String
    ) : DownloadEvent(record)

    /**
     * When download has failed.
     *
     * @param record Metadata for file.
     * @param error  Error that caused download to fail.
     */
    class Failed(
        override val record: DownloadRecord,
        val error: Throwable
    ) : DownloadEvent(record)
}
