/*
 * Maps FileBox responses to DownloadState values for the synchronous download path. It forwards
 * each one to the downstream collector. The mapping is the same as in DownloadFileCollector, case
 * for case.
 */
package com.elvalia.homepagetemplatelib.internal.downloader

import com.elvalia.filebox.core.FileBoxResponse
import kotlinx.coroutines.flow.FlowCollector

internal class DownloadFileSyncCollector(
    private val downstream: FlowCollector<DownloadState>
) : FlowCollector<FileBoxResponse> {

    override suspend fun emit(value: FileBoxResponse) {
        // Success carries the saved file path, Progress its progress value, and Error its
        // throwable. Loading carries only the url.
        val downloadState = when (value) {
            is FileBoxResponse.Success -> DownloadState.Completed(
                value.record.url,
                value.record.filePath
            )
            is FileBoxResponse.Progress -> DownloadState.Downloading(
                value.record.url,
                value.progress
            )
            is FileBoxResponse.Error -> DownloadState.Error(
                value.record.url,
                value.throwable
            )
            is FileBoxResponse.Loading -> DownloadState.Started(
                value.record.url
            )
        }

        // Suspends until downstream accepts the state. When the downstream is first, it can end
        // collection here.
        return downstream.emit(downloadState)
    }
}
