/*
 * Runs the image-analysis POST and turns its reply into a sealed result. A parsed body becomes
 * Success, and any other reply becomes Error with the raw HTTP status code. Exceptions from the
 * call are not caught.
 */
package com.elvalia.aitemplate.controller.remote.send

import com.elvalia.aitemplate.controller.remote.send.model.ImageAnalysisRequestModel
import com.elvalia.aitemplate.controller.remote.send.model.ImageAnalysisResponseWrapper

class ImageAnalysisApiHelperImpl(
    private val apiService: ImageAnalysisApiService
) : ImageAnalysisApiHelper {
    override suspend fun postImageAnalysis(model: ImageAnalysisRequestModel): ImageAnalysisResponseWrapper {
        val response = apiService.postImageAnalysis(model)

        return if (response.isSuccessful) {
            val responseModel = response.body()
            if (responseModel != null) {
                ImageAnalysisResponseWrapper.Success(responseModel)
            } else {
                // A 2xx reply whose body parsed to null, such as a 204, still becomes Error,
                // carrying that 2xx code.
                ImageAnalysisResponseWrapper.Error(response.raw().code)
            }
        } else {
            ImageAnalysisResponseWrapper.Error(response.raw().code)
        }
    }

}
