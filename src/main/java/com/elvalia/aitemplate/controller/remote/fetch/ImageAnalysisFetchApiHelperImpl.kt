/*
 * Implements ImageAnalysisService by querying the state endpoint with fields from an
 * ImageAnalysisRequestModel and a separately passed correlation id. It then folds the Retrofit
 * response into Success with the body, or into Error.
 */
package com.elvalia.aitemplate.controller.remote.fetch

import com.elvalia.aitemplate.controller.remote.fetch.model.ImageAnalysisFetchResponseWrapper
import com.elvalia.aitemplate.controller.remote.send.model.ImageAnalysisRequestModel

class ImageAnalysisFetchApiHelperImpl(private val apiService: ImageAnalysisFetchApiService) :
    ImageAnalysisService {
    override suspend fun <T> fetchImageAnalysis(
        model: ImageAnalysisRequestModel,
        correlationId: String
    ): ImageAnalysisFetchResponseWrapper<T> {
        // The correlationId argument, not a field of the model, fills the correlation_id query.
        val response = apiService.fetchState<T>(
            model.app_id,
            model.app_platform,
            correlationId,
            model.operation_type
        )

        return if (response.isSuccessful) {
            // A 2xx response with a null body still yields Error, so Success always carries a
            // non-null model.
            response.body()?.let {
                ImageAnalysisFetchResponseWrapper.Success(it)
            } ?: ImageAnalysisFetchResponseWrapper.Error()
        } else {
            ImageAnalysisFetchResponseWrapper.Error()
        }
    }
}
