/*
 * Closed set of states the sheet draws: failure with its cause, an integer progress, or
 * completion.
 */
package com.elvalia.magiclib.ui.download

internal sealed class ImageDownloadProgressState {
    class Failed(val error: Throwable) : ImageDownloadProgressState()
    class Progress(val progress: Int) : ImageDownloadProgressState()
    object Completed : ImageDownloadProgressState()
}
