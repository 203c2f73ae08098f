package com.elvalia.filebox.core

/**
 * @param cacheTimeInMillis age after which a downloaded file is revalidated with the server.
 * @param directoryType directory the files are kept in.
 */
data class FileBoxConfig(
    val cacheTimeInMillis: Long,
    val directoryType: DirectoryType
)
