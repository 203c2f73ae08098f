/*
 * Prepares an eraser operation in three remote steps: it gets a signed URL, uploads the image to
 * it, then fetches state to obtain an EraserContext. prepare runs the steps in order on the IO
 * dispatcher. Each private helper turns a repository failure result into a thrown
 * PrepareEraserError, and prepare catches these and any other Exception, logs them and returns
 * PrepareEraserResult.Failed. While the upload and state fetch run, a child coroutine records the
 * correlation id against the request's file key in the processing repository.
 */
package com.elvalia.aifilterslib.operations.eraser.usecase.prepare

import com.google.gson.Gson
import com.elvalia.aifilterslib.AlreRixConfig
import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedURLError
import com.elvalia.aifilterslib.core.datasource.remote.upload.UploadError
import com.elvalia.aifilterslib.core.repository.signedurl.SignedURLRepository
import com.elvalia.aifilterslib.core.repository.signedurl.SignedURLRequest
import com.elvalia.aifilterslib.core.repository.signedurl.SignedURLResult
import com.elvalia.aifilterslib.core.repository.statefetch.StateFetchParams
import com.elvalia.aifilterslib.core.repository.statefetch.StateFetchRepository
import com.elvalia.aifilterslib.core.repository.statefetch.StateFetchRequest
import com.elvalia.aifilterslib.core.repository.statefetch.StateFetchResult
import com.elvalia.aifilterslib.core.repository.upload.UploadImageRepository
import com.elvalia.aifilterslib.core.repository.upload.UploadImageRequest
import com.elvalia.aifilterslib.core.repository.upload.UploadResult
import com.elvalia.aifilterslib.operations.eraser.usecase.prepare.error.PrepareEraserError
import eraser.EraserContext
import eraser.EraserRequestBody
import eraser.EraserSignedUrlResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.LogMessage
import logging.MessageLogger
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import processing.ProcessingRepository

class PrepareEraserUseCase(
    private val signedURLRepository: SignedURLRepository,
    private val uploadImageRepository: UploadImageRepository,
    private val stateFetchRepository: StateFetchRepository,
    private val processingRepository: ProcessingRepository,
    private val logger: MessageLogger,
    private val config: AlreRixConfig
) {

    /**
     * Never throws a PrepareEraserError or other Exception to the caller; Success carries the
     * context from the state fetch together with the image id and correlation id from the signed
     * URL response.
     */
    suspend fun prepare(request: PrepareEraserUseCaseRequest): PrepareEraserResult {
        return withContext(Dispatchers.IO) {
            try {
                //get signed url
                val signedURLResult = getSignedURLOrError(request)
                val eraserResponseSignedUrlResponse = signedURLResult.body
                // All three ids must be present before anything is uploaded; the first null one
                // aborts the operation with its own message.
                val correlationId = eraserResponseSignedUrlResponse.correlationId ?: throw PrepareEraserError.Error("Correlation id is null")
                val uploadUrl = eraserResponseSignedUrlResponse.uploadUrl ?: throw PrepareEraserError.Error("Upload url is null")
                val imageId = eraserResponseSignedUrlResponse.imageId ?: throw PrepareEraserError.Error("image ID is null")
                // This child of the withContext scope runs alongside the upload and state fetch,
                // and withContext does not return until it has finished too.
                launch {
                    processingRepository.processingDataSource.setProcessingData(imageFileId = request.fileKey, correlationID = correlationId)
                }

                //upload image
                uploadImageOrError(uploadUrl, request)

                //fetch state and get context
                val prepareEraserSuccessResponse = fetchStateOrError(correlationId, request)
                // A successful state fetch without a context still ends as Failed.
                val context = prepareEraserSuccessResponse.context ?: throw PrepareEraserError.Error("Prepare eraser context is null")

                PrepareEraserResult.Success(context, imageId, correlationId)
            } catch (prepareEraserError: PrepareEraserError) {
                // Domain errors are logged and returned unchanged, so callers can tell auth,
                // excessive-use and country-restriction failures apart.
                logger.log(LogMessage.Error(prepareEraserError))
                PrepareEraserResult.Failed(prepareEraserError)
            } catch (exception: java.lang.Exception) {
                logger.log(LogMessage.Error(exception))
                // Any other exception is wrapped as a generic Error, using "Prepare eraser error"
                // when it has no message.
                PrepareEraserResult.Failed(PrepareEraserError.Error(exception.message ?: "Prepare eraser error"))
            }
        }
    }

    private suspend fun getSignedURLOrError(request: PrepareEraserUseCaseRequest): SignedURLResult.SignedUrlResult<EraserSignedUrlResponse> {
        // The request fields are serialized with Gson into a UTF-8 JSON POST body.
        val requestBody = EraserRequestBody(request.fileKey, request.appID, request.appPlatform, request.operationType, request.invoiceToken)
        val json = Gson().toJson(requestBody)
        val mediaType = "application/json; charset=utf-8".toMediaType()
        val postBody = json.toRequestBody(mediaType)
        // The operation type selects the signed URL call, and EraserSignedUrlResponse is the class
        // the response body is parsed into.
        val signedURLRequest = SignedURLRequest(request.operationType, postBody, EraserSignedUrlResponse::class.java)
        val signedURLResult = signedURLRepository.getSignedUrl(signedURLRequest)
        logger.log(LogMessage.Info("signed url result: $signedURLResult"))

        // Returns the success result unchanged; each SignedURLError subtype is thrown as its
        // matching PrepareEraserError, and the auth error keeps its type.
        return when (signedURLResult) {
            is SignedURLResult.Failure -> when (val error = signedURLResult.error) {
                is SignedURLError.UnknownError -> throw PrepareEraserError.Error(error.message)
                is SignedURLError.AuthError -> throw PrepareEraserError.AuthError(error.message, error.type)
                is SignedURLError.ExcessiveUseException -> throw PrepareEraserError.ExcessiveUseError(error.message)
                is SignedURLError.UploadCountryRestrictionError -> throw PrepareEraserError.CountryRestrictionError(error.message)
            }
            is SignedURLResult.SignedUrlResult -> {
                signedURLResult
            }
        }
    }

    /**
     * Only the upload's success or failure is used; the returned Success value is ignored by
     * prepare.
     */
    private suspend fun uploadImageOrError(uploadUrl: String, request: PrepareEraserUseCaseRequest): UploadResult.Success {
        val uploadImageRequest = UploadImageRequest(request.file, request.operationType, uploadUrl)
        val uploadResult = uploadImageRepository.uploadImage(uploadImageRequest)
        logger.log(LogMessage.Info("Upload image result: $uploadResult"))
        return when (uploadResult) {
            is UploadResult.Failure -> {
                // A generic upload error becomes PrepareEraserError.Error, while excessive use
                // keeps its own error type.
                when (val error = uploadResult.error) {
                    is UploadError.Error -> throw PrepareEraserError.Error(error.message)
                    is UploadError.ExcessiveUseException -> throw PrepareEraserError.ExcessiveUseError(error.message)
                }
            }
            is UploadResult.Success -> uploadResult
        }
    }

    /**
     * Needs the correlation id from the signed URL step; the headers are built from the configured
     * credentials' correctAppId and correctKey.
     */
    private suspend fun fetchStateOrError(correlationId: String, request: PrepareEraserUseCaseRequest): StateFetchResult.StateFetchResponse<EraserContext> {
        val stateFetchRequest = StateFetchRequest(
            appId = request.appID,
            appPlatform = request.appPlatform,
            operationType = request.operationType,
            correlationId = correlationId,
            stateName = request.stateName,
            contextClass = EraserContext::class.java,
            headers = with(config.credentials) { StateFetchParams.Headers(correctAppId, correctKey) }
        )
        val stateFetchResult = stateFetchRepository.fetchState(stateFetchRequest)
        logger.log(LogMessage.Info("Fetch state result: $stateFetchResult"))
        // Any state fetch failure becomes a generic Error, using "eraser fetch state error" when
        // the failure has no message.
        return when (stateFetchResult) {
            is StateFetchResult.Failure -> throw PrepareEraserError.Error(stateFetchResult.error.message ?: "eraser fetch state error")
            is StateFetchResult.StateFetchResponse -> stateFetchResult
        }
    }
}
