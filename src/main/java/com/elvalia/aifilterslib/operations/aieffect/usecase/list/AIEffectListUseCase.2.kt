package com.elvalia.aifilterslib.operations.aieffect.usecase.list

import com.google.gson.Gson
import com.elvalia.aifilterslib.operations.aieffect.repository.aieffectlist.AIEffectListRepository
import com.elvalia.aifilterslib.operations.aieffect.repository.aieffectlist.AIEffectListResult
import com.elvalia.aifilterslib.core.repository.statefetch.StateFetchResult
import com.elvalia.aifilterslib.core.repository.upload.UploadResult
import com.elvalia.aifilterslib.core.repository.signedurl.SignedURLResult
import kotlinx.coroutines.flow.first
import logging.LogMessage
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import signedurl.SignedUrlRequest
import signedurl.SignedUrlResponse

/**
 * Each method makes one remote call and only logs its result; none of them returns anything or
 * throws on an error result.
 */
class AIEffectListUseCase(
    private val aiCartoonEffectRepository: AIEffectListRepository,
    private val fileId: String
) {
    suspend fun getEffectsOrError(effectsUrl: String) {
        // The file id is fixed at construction, so every call made by this instance lists effects
        // for the same file.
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
        // Suspends until the event flow emits at least once, then takes only that first value as
        // the event name.
        val eventName = AnalyticsEventBox.eventFlow().first()
        // Only the event name is set. Gson's default settings leave null fields out, so the JSON
        // body carries that single field.
        val signedUrlRequest = SignedUrlRequest(null, null, null, null, null, eventName)

        val gson = Gson()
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
