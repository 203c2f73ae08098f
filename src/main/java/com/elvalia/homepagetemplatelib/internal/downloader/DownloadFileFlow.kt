/*
 * Exposes a FileBox response flow as a flow of DownloadState values by wrapping each collector.
 */
package com.elvalia.homepagetemplatelib.internal.downloader

import com.elvalia.filebox.core.FileBoxResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DownloadFileFlow(
    private val upstream: Flow<FileBoxResponse>
) : Flow<DownloadState> {

    override suspend fun collect(collector: FlowCollector<DownloadState>) {
        // Nothing upstream runs until this collect is called. Each collect makes a new mapping
        // collector.
        upstream.collect(DownloadFileCollector(collector))
    }
}
