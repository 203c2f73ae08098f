/*
 * Builds every network repository lazily on a single Retrofit instance, which is itself built on
 * first use, and shares them between two flows. Preparing hands the photo to PrepareEraserUseCase.
 * Applying serializes a JSON body, opens a job through the signed-URL repository, uploads the mask
 * to the returned upload URL, and then polls the job's state by its correlation id until
 * "COMPLETED" to read the result URL. applyEraser never throws except on cancellation: each
 * failure is logged and returned as ApplyEraserResult.Failed.
 */
package com.elvalia.aifilterslib.operations.eraser.controller

import android.content.Context
import com.elvalia.aieraserlib.operations.eraser.datasource.local.processing.EraserProcessingLocalDataSource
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
import com.elvalia.aifilterslib.operations.eraser.usecase.apply.ApplyEraserResult
import com.elvalia.aifilterslib.operations.eraser.usecase.apply.error.ApplyEraserError
import com.elvalia.aifilterslib.operations.eraser.usecase.prepare.PrepareEraserResult
import com.elvalia.aifilterslib.operations.eraser.usecase.prepare.PrepareEraserUseCase
import com.elvalia.aifilterslib.operations.eraser.usecase.prepare.PrepareEraserUseCaseRequest
import com.google.gson.Gson
import com.google.gson.JsonObject
import eraserrequest.EraserApplyRequest
import eraserrequest.EraserMethod
import eraserrequest.EraserPrepareRequest
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.LogMessage
import logging.MessageLogger
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import processing.ProcessingRepository
import retrofit2.Retrofit

/**
 * Object removal on the platform. [prepareEraser] uploads the photo and waits until it is ready
 * to mask (PrepareEraserUseCase); [applyEraser] uploads a mask for the prepared image and waits
 * for the erased result's URL.
 */
class EraserController(
    private val appContext: Context,
    private val config: AlreRixConfig,
    private val logger: MessageLogger,
    retrofitBuilder: Lazy<Retrofit.Builder>,
) {
    /**
     * One Gson serves the signed-URL data source, the state fetch repository and the apply request
     * body.
     */
    private val gson = Gson()

    /**
     * The builder is itself Lazy, so neither it nor the Retrofit instance is made until the first
     * repository is needed.
     */
    private val retrofit by lazy { retrofitBuilder.value.build() }

    /**
     * Posts to config.signedUrl. applyEraser uses it directly and the prepare use case receives
     * the same instance.
     */
    private val signedURLRepository by lazy {
        SignedURLRepository(
            SignedURLRemoteDataSource(gson, retrofit.create(SignedURLAPI::class.java), config.signedUrl),
            config
        )
    }

    /**
     * Takes config.isLogEnabled as its second argument.
     */
    private val uploadImageRepository by lazy {
        UploadImageRepository(UploadImageRemoteDataSource(retrofit.create(UploadImageAPI::class.java)), config.isLogEnabled)
    }

    /**
     * Polls config.stateFetchingUrl at most config.retryCount times. Both the polling policy and
     * the backoff policy are given the same config.retryDelayMs.
     */
    private val stateFetchRepository by lazy {
        StateFetchRepository(
            retrofit.create(StateFetchAPI::class.java),
            gson,
            config.stateFetchingUrl,
            config.retryCount,
            StateFetchPolicy.PollingPolicy(config.retryDelayMs),
            StateFetchPolicy.BackoffPolicy(config.retryDelayMs),
        )
    }

    private val prepareEraserUseCase by lazy {
        // Reuses the process-wide instance if one exists. Otherwise it creates one from appContext
        // and stores it back, so later controllers share it.
        val localDataSource = EraserProcessingLocalDataSource.instance
            ?: EraserProcessingLocalDataSource(appContext).also { EraserProcessingLocalDataSource.instance = it }
        PrepareEraserUseCase(
            signedURLRepository,
            uploadImageRepository,
            stateFetchRepository,
            ProcessingRepository(localDataSource),
            logger,
            config
        )
    }

    /**
     * Adds no dispatcher switch and no catch of its own, so its result and exceptions are whatever
     * PrepareEraserUseCase.prepare gives. The request id becomes the invoice token and the file's
     * name its key.
     */
    suspend fun prepareEraser(request: EraserPrepareRequest): PrepareEraserResult =
        prepareEraserUseCase.prepare(
            PrepareEraserUseCaseRequest(
                appID = config.appId,
                appPlatform = APP_PLATFORM,
                operationType = PREPARE_OPERATION,
                invoiceToken = request.id,
                fileKey = request.file.name,
                file = request.file
            )
        )

    /**
     * The whole flow runs on Dispatchers.IO, so the blocking upload and polling stay off the
     * caller's thread.
     */
    suspend fun applyEraser(request: EraserApplyRequest): ApplyEraserResult = withContext(Dispatchers.IO) {
        try {
            // Kept mutable because the eraser fields depend on the model chosen below.
            val body = mutableMapOf<String, Any?>(
                "appId" to config.appId,
                "appPlatform" to APP_PLATFORM,
                "operationType" to APPLY_OPERATION,
                "invoiceToken" to request.id,
                "imageId" to request.imageId,
            )
            // Classic sends eraserType "classic" plus its type's key as methodType. Advanced sends
            // only eraserType "advanced".
            when (val model = request.eraserModel) {
                is EraserMethod.Classic -> {
                    body["eraserType"] = "classic"
                    body["methodType"] = model.type.key
                }
                is EraserMethod.Advanced -> body["eraserType"] = "advanced"
            }
            // Only excessive use keeps its own kind. Every other signed-URL failure, auth or
            // country included, collapses into ApplyEraserError.Error.
            val signedUrl = when (
                val result = signedURLRepository.getSignedUrl(
                    SignedURLRequest(
                        APPLY_OPERATION,
                        gson.toJson(body).toRequestBody("application/json; charset=utf-8".toMediaType()),
                        JsonObject::class.java
                    )
                )
            ) {
                is SignedURLResult.Failure -> throw when (val error = result.error) {
                    is SignedURLError.ExcessiveUseException -> ApplyEraserError.ExcessiveUseError(error.message)
                    else -> ApplyEraserError.Error(error.message)
                }
                is SignedURLResult.SignedUrlResult -> result.body
            }
            // The correlation id links this job to the state poll below. Without it the flow stops
            // before anything is uploaded.
            val correlationId = signedUrl.get("correlationId")?.asString
                ?: throw ApplyEraserError.Error("Correlation id is null")
            val uploadUrl = signedUrl.get("uploadUrl")?.asString
                ?: throw ApplyEraserError.Error("Upload url is null")

            // What is uploaded is the mask file, not the photo; the image itself is referred to
            // only by imageId in the body.
            when (val upload = uploadImageRepository.uploadImage(UploadImageRequest(request.maskFile, APPLY_OPERATION, uploadUrl))) {
                is UploadResult.Failure -> throw when (val error = upload.error) {
                    is UploadError.ExcessiveUseException -> ApplyEraserError.ExcessiveUseError(error.message)
                    is UploadError.Error -> ApplyEraserError.Error(error.message)
                }
                UploadResult.Success -> Unit
            }

            // Waits for the state named "COMPLETED", sending the configured credentials as
            // headers. The context is read as a raw JsonObject and not used further.
            val state = stateFetchRepository.fetchState(
                StateFetchRequest(
                    appId = config.appId,
                    appPlatform = APP_PLATFORM,
                    operationType = APPLY_OPERATION,
                    correlationId = correlationId,
                    stateName = "COMPLETED",
                    contextClass = JsonObject::class.java,
                    headers = with(config.credentials) { StateFetchParams.Headers(correctAppId, correctKey) }
                )
            )
            when (state) {
                is StateFetchResult.Failure -> throw ApplyEraserError.Error(state.error.message)
                is StateFetchResult.StateFetchResponse -> {
                    // Only the first result URL is used. A missing list, an empty list or a blank
                    // first URL all fail the same way.
                    val url = state.resultUrls?.firstOrNull()
                    if (url.isNullOrBlank()) throw ApplyEraserError.Error("Eraser url is empty.")
                    // Falls back to the request's image id when the state carries none.
                    ApplyEraserResult.Success(state.imageId ?: request.imageId, url)
                }
            }
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation propagates instead of becoming a Failed result.
            throw e
        } catch (e: ApplyEraserError) {
            // Errors raised above are already typed, so they are returned as they are.
            logger.log(LogMessage.Error(e))
            ApplyEraserResult.Failed(e)
        } catch (e: Exception) {
            logger.log(LogMessage.Error(e))
            // Any other exception, from parsing or networking, is wrapped. A null message gets a
            // fixed default.
            ApplyEraserResult.Failed(ApplyEraserError.Error(e.message ?: "Apply eraser error"))
        }
    }

    /**
     * Each operation name is sent both as operationType in the bodies and as the first argument of
     * the repository requests.
     */
    private companion object {
        const val APP_PLATFORM = "android"
        const val PREPARE_OPERATION = "eraser"
        const val APPLY_OPERATION = "eraser_apply"
    }
}
