/*
 * Adapts a FileBox response flow into DownloadState values for the synchronous download path.
 */
package com.elvalia.homepagetemplatelib.internal.downloader

import com.elvalia.filebox.core.FileBoxResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DownloadFileSyncFlow(
    private val upstream: Flow<FileBoxResponse>
) : Flow<DownloadState> {

    override suspend fun collect(collector: FlowCollector<DownloadState>) {
        // Upstream work starts only on collect and runs through a fresh mapping collector each
        // time.
        upstream.collect(DownloadFileSyncCollector(collector))
    }
}
