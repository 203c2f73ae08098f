package com.elvalia.filebox.core

/**
 * A stored file box record.
 *
 * @param urlId         remote url of the file (the key).
 * @param url           local path of the file.
 * @param createdAt     when the file was downloaded.
 * @param lastReadAt    when the file was last served.
 * @param fileTotalSize length the server reported for the file.
 */
data class Record(
    val urlId: String,
    val url: String,
    val fileName: String,
    val encodedFileName: String,
    val fileExtension: String,
    val createdAt: Long,
    val lastReadAt: Long,
    val etag: String,
    val fileTotalSize: Long
)
