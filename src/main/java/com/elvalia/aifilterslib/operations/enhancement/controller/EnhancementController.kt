/*
 * Every collaborator is created lazily on first use from one Retrofit instance built from the
 * shared builder. enhance runs on the IO dispatcher. It posts a JSON body for a signed URL, takes
 * correlationId and uploadUrl from the answer, uploads the image, then waits on the state fetch
 * for that correlation id. Every error except cancellation is logged and returned as
 * EnhancementResult.Failed rather than thrown.
 */
package com.elvalia.aifilterslib.operations.enhancement.controller

import android.content.Context
import app.enhance.request.EnhancementRequest
import com.elvalia.aifilterslib.AlreRix
import com.elvalia.aifilterslib.AlreRixConfig
import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedURLAPI
import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedURLError
import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedURLRemoteDataSource
import com.elvalia.aifilterslib.core.datasource.remote.statefetch.StateFetchAPI
import com.elvalia.aifilterslib.core.datasource.remote.upload.UploadError
import com.elvalia.aifilterslib.core.datasource.remote.upload.UploadImageAPI
import com.elvalia.aifilterslib.core.datasource.remote.upload.UploadImageRemoteDataSource
import com.elvalia.aifilterslib.core.repository.signedurl.SignedURLRepository
import com.elvalia.aifilterslib.core.repository.signedurl.SignedURLRequest
import com.elvalia.aifilterslib.core.repository.signedurl.SignedURLResult
import com.elvalia.aifilterslib.core.repository.statefetch.StateFetchParams
import com.elvalia.aifilterslib.core.repository.statefetch.StateFetchPolicy
import com.elvalia.aifilterslib.core.repository.statefetch.StateFetchRepository
import com.elvalia.aifilterslib.core.repository.statefetch.StateFetchRequest
import com.elvalia.aifilterslib.core.repository.statefetch.StateFetchResult
import com.elvalia.aifilterslib.core.repository.upload.UploadImageRepository
import com.elvalia.aifilterslib.core.repository.upload.UploadImageRequest
import com.elvalia.aifilterslib.core.repository.upload.UploadResult
import com.elvalia.aifilterslib.operations.enhancement.usecase.enhancement.error.EnhancementError
import com.google.gson.JsonObject
import enhancement.EnhancementResult
import enhancementtype.EnhancementModelType
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.LogMessage
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Retrofit

/**
 * Super-resolution of an image on the platform: asks for a signed URL, uploads the image to it,
 * then follows the job's state until it is COMPLETED and gives its first result URL.
 */
class EnhancementController(
    private val context: Context,
    private val config: AlreRixConfig,
    private val dependency: AlreRix.ControllerDependency,
    retrofitBuilder: Lazy<Retrofit.Builder>,
) {
    /**
     * One Retrofit instance serves all three APIs; it is built on the first enhance call.
     */
    private val retrofit by lazy { retrofitBuilder.value.build() }

    private val signedURLRepository by lazy {
        SignedURLRepository(
            SignedURLRemoteDataSource(dependency.gson, retrofit.create(SignedURLAPI::class.java), config.signedUrl),
            config
        )
    }

    private val uploadImageRepository by lazy {
        UploadImageRepository(UploadImageRemoteDataSource(retrofit.create(UploadImageAPI::class.java)), config.isLogEnabled)
    }

    /**
     * config.retryCount is the attempt count, and retryDelayMs is both the polling delay and the
     * backoff base. With 1000 ms, a running job is polled 1 s apart, while failed calls wait 2 s,
     * then 4 s.
     */
    private val stateFetchRepository by lazy {
        StateFetchRepository(
            retrofit.create(StateFetchAPI::class.java),
            dependency.gson,
            config.stateFetchingUrl,
            config.retryCount,
            StateFetchPolicy.PollingPolicy(config.retryDelayMs),
            StateFetchPolicy.BackoffPolicy(config.retryDelayMs),
        )
    }

    suspend fun enhance(request: EnhancementRequest): EnhancementResult = withContext(Dispatchers.IO) {
        try {
            // Mutable so the type-specific keys can be added; invoiceToken carries the request's
            // user token.
            val body = mutableMapOf<String, Any?>(
                "appId" to config.appId,
                "appPlatform" to APP_PLATFORM,
                "operationType" to OPERATION_TYPE,
                "invoiceToken" to request.userToken,
            )
            // Default sends enhancementType "default" with its id as modelType; Advanced sends
            // "advanced" with its id as factor.
            when (val type = request.enhancementType) {
                is EnhancementModelType.Default -> {
                    body["enhancementType"] = "default"
                    body["modelType"] = type.id
                }
                is EnhancementModelType.Advanced -> {
                    body["enhancementType"] = "advanced"
                    body["factor"] = type.id
                }
            }
            // The answer is read as a plain JsonObject so its fields are taken by name below.
            val signedURLResult = signedURLRepository.getSignedUrl(
                SignedURLRequest(
                    OPERATION_TYPE,
                    dependency.gson.toJson(body).toRequestBody("application/json; charset=utf-8".toMediaType()),
                    JsonObject::class.java
                )
            )
            // Thrown errors land in the catches below and come back as Failed.
            val signedUrlData = when (signedURLResult) {
                is SignedURLResult.Failure -> throw signedURLResult.error.toEnhancementError()
                is SignedURLResult.SignedUrlResult -> signedURLResult.body
            }
            // Both fields are required; a missing one ends the run with EnhancementError.Error.
            val correlationId = signedUrlData.get("correlationId")?.asString
                ?: throw EnhancementError.Error("Correlation id is null")
            val uploadUrl = signedUrlData.get("uploadUrl")?.asString
                ?: throw EnhancementError.Error("Upload url is null")

            // Upload errors keep their message; only excessive use keeps its own kind.
            when (val upload = uploadImageRepository.uploadImage(UploadImageRequest(request.image, OPERATION_TYPE, uploadUrl))) {
                is UploadResult.Failure -> throw when (val error = upload.error) {
                    is UploadError.ExcessiveUseException -> EnhancementError.ExcessiveUseError(error.message)
                    is UploadError.Error -> EnhancementError.Error(error.message)
                }
                UploadResult.Success -> Unit
            }

            // Waits for the uploaded job's COMPLETED state, sending the app id and the "pro" or
            // "free" key as the x-app-id and x-app-key headers.
            val state = stateFetchRepository.fetchState(
                StateFetchRequest(
                    appId = config.appId,
                    appPlatform = APP_PLATFORM,
                    operationType = OPERATION_TYPE,
                    correlationId = correlationId,
                    stateName = "COMPLETED",
                    contextClass = JsonObject::class.java,
                    headers = with(config.credentials) { StateFetchParams.Headers(correctAppId, correctKey) }
                )
            )
            // Only the first result URL is used; a missing or empty list gives null.
            val resultUrl = when (state) {
                is StateFetchResult.Failure -> throw EnhancementError.Error(state.error.message)
                is StateFetchResult.StateFetchResponse -> state.resultUrls?.firstOrNull()
            }
            // Catches a null, empty or blank URL alike.
            if (resultUrl.isNullOrBlank()) {
                throw EnhancementError.Error("Enhancement url is empty.")
            }
            EnhancementResult.Success(resultUrl)
        } catch (e: CancellationException) {
            throw e
        } catch (e: EnhancementError) {
            dependency.logger.log(LogMessage.Error(e))
            EnhancementResult.Failed(e)
        } catch (e: Exception) {
            dependency.logger.log(LogMessage.Error(e))
            EnhancementResult.Failed(EnhancementError.Error(e.message ?: "Enhancement error"))
        }
    }

    /**
     * Each signed-URL error kind has one target; the auth error keeps its type.
     */
    private fun SignedURLError.toEnhancementError(): EnhancementError = when (this) {
        is SignedURLError.AuthError -> EnhancementError.AuthError(message, type)
        is SignedURLError.ExcessiveUseException -> EnhancementError.ExcessiveUseError(message)
        is SignedURLError.UploadCountryRestrictionError -> EnhancementError.CountryRestrictionError(message)
        is SignedURLError.UnknownError -> EnhancementError.Error(message)
    }

    /**
     * Both are sent in the signed-URL and state-fetch bodies; OPERATION_TYPE also tags the upload
     * log.
     */
    private companion object {
        const val APP_PLATFORM = "android"
        const val OPERATION_TYPE = "enhancement"
    }
}
