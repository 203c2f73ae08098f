/*
 * Gets the AI effect list for a request, first from the repository's cached result and otherwise
 * through a remote sequence. On a cache miss it requests a signed URL and reads a correlation id
 * and an upload URL from it. It then starts saving the id and uploading the image in parallel.
 * While those run, it fetches the state and asks for the effects with the state's id. The helper
 * methods are public and can also be called on their own; a failure anywhere is logged and
 * rethrown to the caller.
 */
package com.elvalia.aifilterslib.operations.aieffect.usecase.list

import com.elvalia.aifilterslib.core.repository.signedurl.SignedURLResult
import com.elvalia.aifilterslib.core.repository.statefetch.StateFetchResult
import com.elvalia.aifilterslib.core.repository.upload.UploadResult
import com.elvalia.aifilterslib.operations.aieffect.repository.aieffectlist.AIEffectListRepository
import com.elvalia.aifilterslib.operations.aieffect.repository.aieffectlist.AIEffectListResult
import com.elvalia.aifilterslib.operations.aieffect.usecase.list.error.AIEffectListError
import com.google.gson.Gson
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import logging.LogMessage
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import signedurl.SignedUrlRequest
import signedurl.SignedUrlResponse

/**
 * Each ...OrError method makes one remote call and only logs its result; none of them returns
 * anything or throws on an error result.
 */
class AIEffectListUseCase(
    private val aiCartoonEffectRepository: AIEffectListRepository,
    private val fileId: String
) {

    /**
     * coroutineScope returns only after both launched children finish, so Success is returned only
     * once the save and the upload have also completed.
     */
    @Throws(AIEffectListError::class)
    suspend fun getAIEffectList(useCaseRequest: AIEffectListUseCaseRequest): AIEffectListUseCaseResult =
        coroutineScope {
            try {
                val aiEffectListResult = aiCartoonEffectRepository.getAIEffectList(useCaseRequest)

                // if already fetched, end the process
                if (aiEffectListResult is AIEffectListResult.Success) {
                    // A cached Success skips the signed URL request, the upload and the state
                    // fetch entirely.
                    return@coroutineScope AIEffectListUseCaseResult.Success()
                }

                // cache not available, have to fetch the list by uploading the image
                val signedURLResponse = getSignedURLOrError(useCaseRequest)
                // A null correlation id or upload URL stops the flow before anything is launched;
                // the AIEffectListError branch below logs it and rethrows it.
                val correlationId = signedURLResponse.response.correlationId
                    ?: throw AIEffectListError.Error("Correlation id is null")

                val uploadURL = signedURLResponse.response.uploadUrl
                    ?: throw AIEffectListError.Error("Upload url is null")

                // A failure in either launched child cancels the rest of this scope, and the
                // exception comes out of getAIEffectList.
                launch {
                    correlationIdRepository.saveCorrelationId(useCaseRequest, correlationId)
                }

                launch {
                    uploadImageOrError(
                        uploadURL = uploadURL,
                        useCaseRequest = useCaseRequest
                    )
                }

                val fetchResult = (fetchStateOrError(useCaseRequest) as StateFetchResult.StateFetchResponse)
                // If the state data or its id is null, the effects are requested with an empty id
                // instead of throwing.
                getEffectsOrError(fetchResult.data?.id ?: "")

                return@coroutineScope AIEffectListUseCaseResult.Success()
            } catch (exception: AIEffectListError) {
                // Both catch branches log and rethrow the same exception, so callers still see the
                // original error type.
                LogMessage.Error(exception).log()

                throw exception
            } catch (exception: Exception) {
                LogMessage.Error(exception).log()

                throw exception
            }
        }

    /**
     * Combines the constructor's fileId with the given URL, so each use case instance queries a
     * single file.
     */
    suspend fun getEffectsOrError(effectsUrl: String) {
        val result: AIEffectListResult = aiCartoonEffectRepository.getEffectsOrError(
            fileId,
            effectsUrl
        )

        LogMessage.Info("Get effect result: $result")
    }

    suspend fun fetchStateOrError(erasedCartoonCreator: ErasedCartoonCreator) {
        val erasedCartoonRemoteDataSourceResult: StateFetchResult =
            erasedCartoonCreator.erasedCartoonRemoteDataSource.fetchState()

        LogMessage.Info("Fetch state result: $erasedCartoonRemoteDataSourceResult")
    }

    suspend fun getSignedURLOrError(erasedCartoonCreator: ErasedCartoonCreator) {
        val erasedCartoonRemoteDataSource = erasedCartoonCreator.erasedCartoonRemoteDataSource
        // Suspends until the analytics event flow emits; first() throws NoSuchElementException if
        // the flow ends without emitting anything.
        val eventName = AnalyticsEventBox.eventFlow().first()
        // The event name is the only value the signed URL request carries; the other five fields
        // are null.
        val signedUrlRequest = SignedUrlRequest(null, null, null, null, null, eventName)

        val gson = Gson()
        // The request is serialized to JSON with Gson and sent as a UTF-8 JSON body.
        val jsonString: String = gson.toJson(signedUrlRequest)

        val mediaType: MediaType =
            "application/json; charset=utf-8".toMediaType()
        val requestBody = jsonString.toRequestBody(mediaType)

        val result: SignedURLResult = erasedCartoonRemoteDataSource.fetchSignedUrlData(
            erasedCartoonCreator.operationType,
            requestBody,
            SignedUrlResponse::class.java
        )

        LogMessage.Info("signed url result: $result")
    }

    /**
     * Uploads the creator's file to the given URL under the creator's operation type.
     */
    suspend fun uploadImageOrError(uploadUrl: String, erasedCartoonCreator: ErasedCartoonCreator) {
        val erasedCartoonRemoteDataSource = erasedCartoonCreator.erasedCartoonRemoteDataSource

        val result: UploadResult = erasedCartoonRemoteDataSource.uploadImage(
            erasedCartoonCreator.operationType,
            uploadUrl,
            erasedCartoonCreator.file
        )

        LogMessage.Info("Upload image result: $result")
    }
}
