/*
 * Downloads files through a process-wide FileBox instance held in FileBoxProvider. The constructor
 * makes that instance on first use, using the application context. Both download methods build a
 * FileBoxRequest for a url and turn the observeOnce stream into a coroutine flow of DownloadState.
 * One method returns that flow to the caller, and the other waits for its final state.
 */
package com.elvalia.homepagetemplatelib.internal.downloader

import android.content.Context
import com.elvalia.filebox.core.DirectoryType
import com.elvalia.filebox.core.FileBoxConfig
import com.elvalia.filebox.core.FileBoxImpl
import com.elvalia.filebox.core.FileBoxRequest
import com.elvalia.filebox.core.createFileBox
import fileboxprovider.FileBoxProvider
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.reactive.asFlow

internal class FileDownloader(val appContext: Context) {

    /**
     * Refers to the instance held in FileBoxProvider, so every FileDownloader shares it.
     */
    val fileBox: FileBoxImpl

    init {
        val applicationContext = appContext.applicationContext
        // The FileBox instance is shared and created only once
        if (FileBoxProvider.fileBox == null) {
            FileBoxProvider.fileBox = createFileBox(
                applicationContext,
                FileBoxConfig(TimeUnit.DAYS.toMillis(2L), DirectoryType.EXTERNAL)
            )
        }
        // Non-null here because the branch above assigns it whenever it was null.
        fileBox = FileBoxProvider.fileBox!!
    }

    fun downloadFile(url: String): DownloadFileFlow {
        val fileBoxRequest = FileBoxRequest(
            url = url
        )
        // The flow is cold, so the request is observed only when the caller collects the result.
        return DownloadFileFlow(fileBox.observeOnce(fileBoxRequest).asFlow())
    }

    suspend fun downloadFileSync(url: String): DownloadState {
        val fileBoxRequest = FileBoxRequest(
            url = url
        )

        val downloadStates = DownloadFileSyncFlow(fileBox.observeOnce(fileBoxRequest).asFlow())
        // Skips Started and Downloading states and returns the first Completed or Error. If the
        // stream ends without one, first throws NoSuchElementException.
        return downloadStates.first {
            return@first it is DownloadState.Completed || it is DownloadState.Error
        }
    }
}
