/*
 * Builds its repositories lazily on one Retrofit instance and runs two flows that share a job id.
 * process opens a job at the signed-URL endpoint, uploads the photo and polls the job's state
 * until "COMPLETED", parsing the context as ProcessContext. Only when an image id and at least one
 * face come back does it record the job's correlation id in sessionId. applyFilter opens its job
 * at the apply-filter endpoint and sends sessionId as prevJobId, so it is meant to follow a
 * successful process call. Both run on Dispatchers.IO and, except on cancellation, log failures
 * and return them as results instead of throwing.
 */
package com.elvalia.aifilterslib.operations.facelab.controller

import android.content.Context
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
import com.elvalia.aifilterslib.operations.facelab.datasource.remote.filters.model.V3CategoryData
import com.elvalia.aifilterslib.operations.facelab.usecase.applyfilter.error.ApplyFilterError
import com.elvalia.aifilterslib.operations.facelab.usecase.filters.error.FiltersError
import com.elvalia.aifilterslib.operations.facelab.usecase.filters.model.FaceDetail
import com.google.gson.Gson
import com.google.gson.JsonObject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.LogMessage
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import requests.ApplyFilterRequest
import requests.ProcessRequest
import results.ApplyFilterResult
import results.ProcessResult
import retrofit2.Retrofit

/**
 * The face platform: processing a photo (signed URL, upload, then the job's state, whose context
 * holds the faces found and the filter categories offered) and applying a filter to one face of a
 * processed image (the apply-filter endpoint, then the job's state with the result's URL).
 */
class FaceLabController(
    private val context: Context,
    private val gson: Gson,
    retrofitBuilder: Retrofit.Builder,
    private val serviceProvider: AlreRix.ControllerDependency,
    private val config: AlreRixConfig,
) {
    /**
     * Built once, on first use of any repository below.
     */
    private val retrofit by lazy { retrofitBuilder.build() }

    /**
     * Opens processing jobs at config.signedUrl.
     */
    private val signedURLRepository by lazy {
        SignedURLRepository(
            SignedURLRemoteDataSource(gson, retrofit.create(SignedURLAPI::class.java), config.signedUrl),
            config
        )
    }

    /** The apply-filter endpoint opens a job in the same form as a signed URL does. */
    private val applyFilterRepository by lazy {
        // Differs from signedURLRepository only in the URL it posts to, config.applyFilterUrl.
        SignedURLRepository(
            SignedURLRemoteDataSource(gson, retrofit.create(SignedURLAPI::class.java), config.applyFilterUrl),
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
     * Polls config.stateFetchingUrl at most config.retryCount times. Both policies take
     * config.retryDelayMs.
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

    /** The job of the last processed photo; filters are applied within it. */
    @Volatile
    private var sessionId: String? = null

    /**
     * Null until a process call succeeds. A failed process leaves the previous value in place.
     */
    fun getSessionId(): String? = sessionId

    /**
     * Signed URL, then upload, then state poll, strictly in that order; each step needs a value
     * from the one before.
     */
    suspend fun process(request: ProcessRequest): ProcessResult = withContext(Dispatchers.IO) {
        try {
            // The only field added to the common body is the invoice token. Signed-URL failures
            // become FiltersError through toFiltersError.
            val signedUrl = openJob(
                signedURLRepository,
                mapOf("invoiceToken" to request.subscriptionAccessToken),
                PROCESS_OPERATION
            ) { it.toFiltersError() }
            // Links the upload to the state poll below. The flow stops before uploading if it is
            // missing.
            val correlationId = signedUrl.get("correlationId")?.asString
                ?: throw FiltersError.Error("Correlation id is null")
            // The photo must go to the URL the job was opened with.
            val uploadUrl = signedUrl.get("uploadUrl")?.asString
                ?: throw FiltersError.Error("Upload url is null")

            // FiltersError takes a non-null message, so a null upload message becomes an empty
            // string.
            when (val upload = uploadImageRepository.uploadImage(UploadImageRequest(request.file, PROCESS_OPERATION, uploadUrl))) {
                is UploadResult.Failure -> throw when (val error = upload.error) {
                    is UploadError.ExcessiveUseException -> FiltersError.ExcessiveUseError(error.message.orEmpty())
                    is UploadError.Error -> FiltersError.Error(error.message.orEmpty())
                }
                UploadResult.Success -> Unit
            }

            // Parsed into the private ProcessContext, so the platform's field names must match its
            // properties.
            val state = fetchState(PROCESS_OPERATION, correlationId, ProcessContext::class.java)
            // A failed poll and a completed job with no context both end as FiltersError.Error.
            val processContext = when (state) {
                is StateFetchResult.Failure -> throw FiltersError.Error(state.error.message ?: "Processing failed.")
                is StateFetchResult.StateFetchResponse -> state.context
            } ?: throw FiltersError.Error("Processing context is empty.")
            // applyFilter needs this id later, so its absence fails processing outright.
            val imageId = processContext.imageId ?: throw FiltersError.Error("Empty image id returned from state fetch.")
            val faces = processContext.faceDetails.orEmpty()
            // A null face list counts as empty and gives NoFaceFoundError, not a generic error.
            if (faces.isEmpty()) {
                throw FiltersError.NoFaceFoundError("No face found in the image.")
            }
            // Set only after every check has passed, so sessionId always names the latest fully
            // successful job.
            sessionId = correlationId
            // A missing category list is returned as empty rather than failing.
            ProcessResult.ProcessSuccess(
                ProcessResult.Response(imageId, faces),
                processContext.categories.orEmpty()
            )
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation propagates instead of becoming a failure result.
            throw e
        } catch (e: FiltersError) {
            // Typed errors raised above are returned unchanged.
            serviceProvider.logger.log(LogMessage.Error(e))
            ProcessResult.ProcessFailure(e)
        } catch (e: Exception) {
            serviceProvider.logger.log(LogMessage.Error(e))
            // Other exceptions are wrapped; a null message gets a fixed default.
            ProcessResult.ProcessFailure(FiltersError.Error(e.message ?: "Processing error"))
        }
    }

    /**
     * Opening the job and polling its state is enough here; nothing is uploaded.
     */
    suspend fun applyFilter(request: ApplyFilterRequest): ApplyFilterResult = withContext(Dispatchers.IO) {
        try {
            // prevJobId is the current sessionId and is null if no process call has succeeded.
            // Signed-URL errors map to ExcessiveUseError for excessive use and to Error otherwise.
            val job = openJob(
                applyFilterRepository,
                mapOf(
                    "invoiceToken" to request.subscriptionAccessToken,
                    "imageId" to request.imageId,
                    "faceId" to request.faceId,
                    "filterId" to request.filterId,
                    "prevJobId" to sessionId,
                ),
                APPLY_FILTER_OPERATION
            ) { error ->
                when (error) {
                    is SignedURLError.ExcessiveUseException -> ApplyFilterError.ExcessiveUseError(error.message)
                    else -> ApplyFilterError.Error(error.message)
                }
            }
            // Only the correlation id is read from the job's response, because no upload URL is
            // needed.
            val correlationId = job.get("correlationId")?.asString
                ?: throw ApplyFilterError.Error("Correlation id is null")

            // Read as a raw JsonObject; only imageId and resultUrls of the state are used.
            val state = fetchState(APPLY_FILTER_OPERATION, correlationId, JsonObject::class.java)
            when (state) {
                is StateFetchResult.Failure -> throw ApplyFilterError.Error(state.error.message)
                is StateFetchResult.StateFetchResponse -> {
                    // Only the first result URL counts. A missing, empty or blank one fails.
                    val imageUrl = state.resultUrls?.firstOrNull()
                    if (imageUrl.isNullOrBlank()) {
                        throw ApplyFilterError.Error("Filter result url is empty.")
                    }
                    // Unlike the eraser's apply flow, a missing image id here is an error rather
                    // than falling back to the request's.
                    ApplyFilterResult.ApplyFilterSuccess(
                        state.imageId ?: throw ApplyFilterError.Error("Empty image id returned from state fetch."),
                        imageUrl
                    )
                }
            }
        } catch (e: CancellationException) {
            // Rethrown so cancellation is not reported as a failed filter.
            throw e
        } catch (e: ApplyFilterError) {
            serviceProvider.logger.log(LogMessage.Error(e))
            // Typed errors raised above are returned unchanged.
            ApplyFilterResult.ApplyFilterFailure(e)
        } catch (e: Exception) {
            serviceProvider.logger.log(LogMessage.Error(e))
            // Other exceptions are wrapped; a null message gets a fixed default.
            ApplyFilterResult.ApplyFilterFailure(ApplyFilterError.Error(e.message ?: "Apply filter error"))
        }
    }

    /**
     * Sends appId, appPlatform and operationType plus the given fields as JSON and returns the
     * response body. On failure it throws whatever toError builds, which the caller's own catch
     * then turns into a result.
     */
    private suspend fun openJob(
        repository: SignedURLRepository,
        fields: Map<String, String?>,
        operationType: String,
        toError: (SignedURLError) -> Exception,
    ): JsonObject {
        // Map plus keeps the right-hand value on a shared key, so a caller field named like a
        // common one would replace it.
        val body = mapOf(
            "appId" to config.appId,
            "appPlatform" to APP_PLATFORM,
            "operationType" to operationType,
        ) + fields
        // The operation type is passed both in the body and as the request's first argument.
        val result = repository.getSignedUrl(
            SignedURLRequest(
                operationType,
                gson.toJson(body).toRequestBody("application/json; charset=utf-8".toMediaType()),
                JsonObject::class.java
            )
        )
        return when (result) {
            is SignedURLResult.Failure -> throw toError(result.error)
            is SignedURLResult.SignedUrlResult -> result.body
        }
    }

    /**
     * Both flows wait for the state named "COMPLETED" and send the configured credentials as
     * headers. The class given decides how the state's context is parsed.
     */
    private suspend fun <T> fetchState(operationType: String, correlationId: String, contextClass: Class<T>) =
        stateFetchRepository.fetchState(
            StateFetchRequest(
                appId = config.appId,
                appPlatform = APP_PLATFORM,
                operationType = operationType,
                correlationId = correlationId,
                stateName = "COMPLETED",
                contextClass = contextClass,
                headers = with(config.credentials) { StateFetchParams.Headers(correctAppId, correctKey) }
            )
        )

    /**
     * FiltersError has no country-restriction case, so that failure and unknown ones both become a
     * plain Error. Only AuthError keeps its code, type and payload.
     */
    private fun SignedURLError.toFiltersError(): FiltersError = when (this) {
        is SignedURLError.AuthError -> FiltersError.AuthError(message, code, type, errorPayload)
        is SignedURLError.ExcessiveUseException -> FiltersError.ExcessiveUseError(message)
        is SignedURLError.UploadCountryRestrictionError -> FiltersError.Error(message)
        is SignedURLError.UnknownError -> FiltersError.Error(message)
    }

    /** What a completed processing job holds: the image's id, its faces and the categories. */
    private class ProcessContext(
        val imageId: String?,
        val faceDetails: List<FaceDetail>?,
        val categories: List<V3CategoryData>?,
    )

    /**
     * Operation names sent as operationType and to the repositories: "facelab" for processing,
     * "facelab_apply" for filters.
     */
    private companion object {
        const val APP_PLATFORM = "android"
        const val PROCESS_OPERATION = "facelab"
        const val APPLY_FILTER_OPERATION = "facelab_apply"
    }
}
