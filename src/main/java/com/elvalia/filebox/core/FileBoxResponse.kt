package com.elvalia.filebox.core

/**
 * When combined, Progress and Loading count as loading; Error and Success count as finished.
 */
sealed class FileBoxResponse(open val record: NextConsumer) {

    class Success(override val record: NextConsumer) : FileBoxResponse(record)

    class Progress(override val record: NextConsumer, val progress: Float) : FileBoxResponse(record)

    class Error(override val record: NextConsumer, val throwable: Throwable) : FileBoxResponse(record)

    class Loading(override val record: NextConsumer) : FileBoxResponse(record)
}
