/*
 * Outcome of an image-analysis fetch: Success wraps the response model typed by T; Error carries
 * no detail.
 */
package com.elvalia.aitemplate.controller.remote.fetch.model

sealed class ImageAnalysisFetchResponseWrapper<T> {
    data class Success<T>(val imageAnalysisResponseModel: ImageAnalysisResponseModel<T>) : ImageAnalysisFetchResponseWrapper<T>()
    class Error<T> : ImageAnalysisFetchResponseWrapper<T>()
}
