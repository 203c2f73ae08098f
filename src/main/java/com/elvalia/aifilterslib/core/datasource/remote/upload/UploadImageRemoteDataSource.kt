/*
 * Uploads the image data in an UploadImageRequest to the request's destination URL through
 * UploadImageAPI and turns the outcome into an UploadResult. A successful HTTP response becomes
 * Success. A failed response becomes a Failure carrying its status code, as ExcessiveUseException
 * when the code matches HttpCodes.EXCESSIVE_USE and as a plain Error otherwise. Any other
 * exception becomes a Failure with code -1, while coroutine cancellation is rethrown.
 */
package com.elvalia.aifilterslib.core.datasource.remote.upload

import com.elvalia.aifilterslib.core.common.HttpCodes
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.asRequestBody
import kotlin.coroutines.cancellation.CancellationException

class UploadImageRemoteDataSource(
    private val uploadImageAPI: UploadImageAPI
) {

    suspend fun upload(
        request: UploadImageRequest
    ): UploadResult {
        // Anything thrown while building the body or calling the API, other than cancellation, is
        // returned as a Failure with httpCode -1 instead of propagating.
        return try {

            // toMediaTypeOrNull returns null rather than throwing if the string cannot be parsed,
            // in which case the body is sent without a content type.
            val mediaType = "image/jpg".toMediaTypeOrNull()
            val requestBody = request.requestBody.asRequestBody(mediaType)

            val response = uploadImageAPI.uploadImage(
                chunkURL = request.destination,
                body = requestBody
            )

            if (response.isSuccessful) {
                UploadResult.Success
            } else {
                // raw().code is the status of the underlying OkHttp response, so a rejected upload
                // such as 403 is reported with 403.
                val httpCode = response.raw().code
                if (httpCode == HttpCodes.EXCESSIVE_USE.code) {
                    UploadResult.Failure(
                        error = UploadError.ExcessiveUseException(
                            "Failed to upload image.",
                            httpCode = httpCode
                        )
                    )
                } else {
                    UploadResult.Failure(
                        error = UploadError.Error(
                            "Failed to upload image.",
                            httpCode = httpCode
                        )
                    )
                }
            }

        } catch (e: CancellationException) {
            // Rethrowing keeps cancellation working. Without it, the Exception catch below would
            // swallow it and report a cancelled upload as a Failure with code -1.
            throw e
        } catch (e: Exception) {
            UploadResult.Failure(
                error = UploadError.Error(
                    message = e.message,
                    httpCode = -1
                )
            )
        }


    }

}
