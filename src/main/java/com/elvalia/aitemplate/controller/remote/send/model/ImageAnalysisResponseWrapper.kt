/*
 * Helper result: Success wraps the parsed reply, and Error carries the HTTP status code otherwise.
 */
package com.elvalia.aitemplate.controller.remote.send.model

sealed class ImageAnalysisResponseWrapper {
    data class Success(val data: ImageAnalysisResponseModel?) : ImageAnalysisResponseWrapper()
    data class Error(val code: Int) : ImageAnalysisResponseWrapper()
}
