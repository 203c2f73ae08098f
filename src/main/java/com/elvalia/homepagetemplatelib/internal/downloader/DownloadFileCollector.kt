/*
 * Sits between a FileBox response stream and a DownloadState collector. It converts each response
 * into the matching state and forwards it downstream in arrival order.
 */
package com.elvalia.homepagetemplatelib.internal.downloader

import com.elvalia.filebox.core.FileBoxResponse
import kotlinx.coroutines.flow.FlowCollector

internal class DownloadFileCollector(
    private val downstream: FlowCollector<DownloadState>
) : FlowCollector<FileBoxResponse> {

    override suspend fun emit(value: FileBoxResponse) {
        // Exhaustive over the four response types: Loading becomes Started, Progress becomes
        // Downloading, Success becomes Completed with the file path, and Error keeps its
        // throwable.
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

        // Suspends until downstream accepts the state, so backpressure reaches the upstream.
        return downstream.emit(downloadState)
    }
}
