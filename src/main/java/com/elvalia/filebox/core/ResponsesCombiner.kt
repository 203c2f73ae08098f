/*
 * Merges per-file responses, given as an RxJava-style array, into one multi-response. Each
 * response is mapped to a status, the overall status is chosen, the progress is averaged, and the
 * full list is wrapped in the matching variant.
 */
package com.elvalia.filebox.core

import com.elvalia.japperlib.data.Status
import io.reactivex.functions.Function

class ResponsesCombiner : Function<Array<Any>, FileBoxMultiResponse> {

    override fun apply(responses: Array<Any>): FileBoxMultiResponse {
        // Each element must be a FileBoxResponse, or the cast throws ClassCastException.
        val fileBoxResponseArray = responses.map {
            it as FileBoxResponse
        }

        val combinedStatus = fileBoxResponseArray.map {
            when (it) {
                is FileBoxResponse.Error -> {
                    Status.ERROR
                }
                is FileBoxResponse.Loading -> {
                    Status.LOADING
                }
                is FileBoxResponse.Progress -> {
                    Status.LOADING
                }
                is FileBoxResponse.Success -> {
                    Status.SUCCESS
                }
            }
        }

        // Order matters here: any unfinished file keeps the batch LOADING even if another failed,
        // so [Error, Progress] gives LOADING.
        val status = when {
            combinedStatus.contains(Status.LOADING) -> {
                Status.LOADING
            }
            combinedStatus.contains(Status.ERROR) -> {
                Status.ERROR
            }
            else -> {
                Status.SUCCESS
            }
        }

        // Finished files count as 1 whether they failed or not, and Loading counts as 0; Success,
        // Progress 0.5 and Loading average to 0.5.
        val combinedProgress = fileBoxResponseArray.map {
            when (it) {
                is FileBoxResponse.Error -> {
                    1f
                }
                is FileBoxResponse.Loading -> {
                    0f
                }
                is FileBoxResponse.Progress -> {
                    it.progress
                }
                is FileBoxResponse.Success -> {
                    1f
                }
            }
        }.fold(0f) { acc, fl ->
            acc + fl
        } / fileBoxResponseArray.size

        // When several files fail, the last one's throwable is reported, and the cast below holds
        // because ERROR arises only if an Error exists.
        val error = fileBoxResponseArray.findLast { it is FileBoxResponse.Error }

        // An empty array has neither LOADING nor ERROR, so it yields Success with an empty list.
        return when (status) {
            Status.SUCCESS -> {
                FileBoxMultiResponse.Success(fileBoxResponseArray)
            }
            Status.ERROR -> {
                FileBoxMultiResponse.Error(
                    (error as FileBoxResponse.Error).throwable,
                    fileBoxResponseArray
                )
            }
            Status.LOADING -> {
                FileBoxMultiResponse.Progress(combinedProgress, fileBoxResponseArray)
            }
        }
    }
}
