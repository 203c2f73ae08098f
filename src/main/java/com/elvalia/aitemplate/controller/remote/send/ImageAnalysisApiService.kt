/*
 * Declares the suspending Retrofit POST to the relative path signed-url. It returns the whole
 * Response, so the helper can read status codes.
 */
package com.elvalia.aitemplate.controller.remote.send

import com.elvalia.aitemplate.controller.remote.send.model.ImageAnalysisRequestModel
import com.elvalia.aitemplate.controller.remote.send.model.ImageAnalysisResponseModel
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface ImageAnalysisApiService {
    @POST("signed-url")
    suspend fun postImageAnalysis(@Body model: ImageAnalysisRequestModel): Response<ImageAnalysisResponseModel>
}
