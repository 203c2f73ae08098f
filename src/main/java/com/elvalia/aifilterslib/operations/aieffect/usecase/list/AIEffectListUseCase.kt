package com.elvalia.aifilterslib.operations.aieffect.usecase.list

import com.elvalia.aifilterslib.core.repository.statefetch.StateFetchResult
import com.elvalia.aifilterslib.operations.aieffect.repository.aieffectlist.AIEffectListResult
import com.elvalia.aifilterslib.operations.aieffect.usecase.list.error.AIEffectListError
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import logging.LogMessage

class AIEffectListUseCase {

    @Throws(AIEffectListError::class)
    suspend fun getAIEffectList(useCaseRequest: AIEffectListUseCaseRequest): AIEffectListUseCaseResult =
        coroutineScope {
            try {
                val aiEffectListResult = aiEffectListRepository.getAIEffectList(useCaseRequest)

                // if already fetched, end the process
                if (aiEffectListResult is AIEffectListResult.Success) {
                    // A cached list skips the signed URL, upload and state fetch.
                    return@coroutineScope AIEffectListUseCaseResult.Success()
                }

                // cache not available, have to fetch the list by uploading the image
                val signedURLResponse = getSignedURLOrError(useCaseRequest)
                val correlationId = signedURLResponse.response.correlationId
                    ?: throw AIEffectListError.Error("Correlation id is null")

                val uploadURL = signedURLResponse.response.uploadUrl
                    ?: throw AIEffectListError.Error("Upload url is null")

                // The save and upload run concurrently with the state fetch; coroutineScope
                // returns only after both jobs finish, and a failure in either cancels the fetch
                // and fails the call.
                launch {
                    correlationIdRepository.saveCorrelationId(useCaseRequest, correlationId)
                }

                launch {
                    uploadImageOrError(
                        uploadURL = uploadURL,
                        useCaseRequest = useCaseRequest
                    )
                }

                // The cast throws ClassCastException for any other StateFetchResult type, handled
                // by the generic catch.
                val fetchResult = (fetchStateOrError(useCaseRequest) as StateFetchResult.StateFetchResponse)
                // A missing id becomes an empty string instead of failing here.
                getEffectsOrError(fetchResult.data?.id ?: "")

                return@coroutineScope AIEffectListUseCaseResult.Success()
            } catch (exception: AIEffectListError) {
                LogMessage.Error(exception).log()

                throw exception
            } catch (exception: Exception) {
                LogMessage.Error(exception).log()

                throw exception
            }
        }
}
