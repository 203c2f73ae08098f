/*
 * State of one file: Loading, Progress with a fraction, Success, or Error with a throwable, each
 * carrying the file's record.
 */
package com.elvalia.filebox.core

sealed class FileBoxResponse(open val record: FileRecord) {

    class Success(override val record: FileRecord) : FileBoxResponse(record)

    class Progress(override val record: FileRecord, val progress: Float) : FileBoxResponse(record)

    class Error(override val record: FileRecord, val throwable: Throwable) : FileBoxResponse(record)

    class Loading(override val record: FileRecord) : FileBoxResponse(record)
}
