package com.elvalia.filebox.core

/**
 * The file a response is about: its remote url and the local path it is (or will be) kept at.
 */
data class FileRecord(
    val url: String,
    val filePath: String
)
