/*
 * Fits RxJava's array combiner signature. It turns each response into a DownloadResult in input
 * order, averages one progress value over all the files, and takes the status from the converted
 * results. Status has a fixed precedence: any Started wins over any Error, so a failure only shows
 * once every other file has finished.
 */
package com.elvalia.japperlib.data.source.remote.downloader

import app.data.resource.Resource
import app.download2.DownloadResponse
import app.download2.DownloadResult
import com.elvalia.filebox.core.FileBoxResponse
import com.elvalia.japperlib.data.Status
import io.reactivex.functions.Function

/**
 * Combines the latest file box response of every requested file into one resource: LOADING while
 * any file loads, else ERROR when any failed, else SUCCESS with each file's downloaded path.
 */
class DownloadResponseCombiner : Function<Array<Any>, Resource<DownloadResponse>> {

    override fun apply(responses: Array<Any>): Resource<DownloadResponse> {
        // Every element must be a FileBoxResponse; any other element throws ClassCastException.
        val fileBoxResponses = responses.map { it as FileBoxResponse }

        val items = fileBoxResponses.map {
            when (it) {
                is FileBoxResponse.Success -> DownloadResult.Success(it.record.url, it.record.filePath)
                is FileBoxResponse.Error -> DownloadResult.Error(it.record.url, it.throwable)
                is FileBoxResponse.Progress -> DownloadResult.Started(it.record.url)
                is FileBoxResponse.Loading -> DownloadResult.Started(it.record.url)
            }
        }

        // A finished file counts as 1 whether it succeeded or failed. For example, Success,
        // Progress 0.5 and Loading give (1 + 0.5 + 0) / 3 = 0.5. With no files the result is 1,
        // which avoids dividing by zero.
        val progress = if (fileBoxResponses.isEmpty()) 1f else fileBoxResponses.map {
            when (it) {
                is FileBoxResponse.Success -> 1f
                is FileBoxResponse.Error -> 1f
                is FileBoxResponse.Progress -> it.progress
                is FileBoxResponse.Loading -> 0f
            }
        }.sum() / fileBoxResponses.size

        val response = DownloadResponse(items, progress)
        // When several files failed, the throwable of the last one in input order is reported.
        val error = fileBoxResponses.lastOrNull { it is FileBoxResponse.Error } as FileBoxResponse.Error?

        return when {
            // Both Progress and Loading become Started, so one running file keeps the whole
            // resource LOADING even after another file has failed.
            items.any { it is DownloadResult.Started } -> Resource(Status.LOADING, response, null)
            error != null -> Resource(Status.ERROR, response, error.throwable)
            else -> Resource(Status.SUCCESS, response, null)
        }
    }
}
