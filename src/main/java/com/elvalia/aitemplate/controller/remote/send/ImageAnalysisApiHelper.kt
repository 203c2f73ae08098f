/*
 * Declares the single suspending call that posts an image analysis request and returns the wrapped
 * response.
 */
package com.elvalia.aitemplate.controller.remote.send

import com.elvalia.aitemplate.controller.remote.send.model.ImageAnalysisRequestModel
import com.elvalia.aitemplate.controller.remote.send.model.ImageAnalysisResponseWrapper

interface ImageAnalysisApiHelper {
    suspend fun postImageAnalysis(model: ImageAnalysisRequestModel): ImageAnalysisResponseWrapper
}
