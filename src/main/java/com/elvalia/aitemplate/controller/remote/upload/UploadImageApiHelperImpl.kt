/*
 * Uploads an image body through UploadImageApiService and reduces the HTTP outcome to Success or
 * Error, discarding the response body.
 */
package com.elvalia.aitemplate.controller.remote.upload

import com.elvalia.aitemplate.controller.remote.upload.model.UploadImageFetchResponseWrapper
import okhttp3.RequestBody

class UploadImageApiHelperImpl(private val apiService: UploadImageApiService) {
    suspend fun uploadImage(body: RequestBody): UploadImageFetchResponseWrapper {
        val response = apiService.uploadImage(body)
        // Any non-2xx status maps to Error, while exceptions thrown by the call are not caught
        // here and reach the caller.
        return if (response.isSuccessful) UploadImageFetchResponseWrapper.Success else UploadImageFetchResponseWrapper.Error
    }
}
