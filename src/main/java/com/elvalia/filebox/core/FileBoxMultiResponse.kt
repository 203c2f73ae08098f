/*
 * Combined state of several file responses, where every variant carries all per-file responses,
 * Progress adds an overall fraction and Error adds the failure cause.
 */
package com.elvalia.filebox.core

sealed class FileBoxMultiResponse(open val responses: List<FileBoxResponse>) {
    class Success(override val responses: List<FileBoxResponse>) : FileBoxMultiResponse(responses)
    class Progress(val progress: Float, override val responses: List<FileBoxResponse>) :
        FileBoxMultiResponse(responses)

    class Error(val cause: Throwable, override val responses: List<FileBoxResponse>) : FileBoxMultiResponse(responses)
}
