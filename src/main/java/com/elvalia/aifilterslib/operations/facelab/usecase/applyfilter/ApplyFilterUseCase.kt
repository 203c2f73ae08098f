/*
 * Applies a filter to an image by reading the stored correlation ID, sending the remote apply
 * request and, at the same time, waiting on a state fetch for the outcome. applyFilter reads the
 * processing data once, then launches applyFilterInternallyOrError as a child coroutine while
 * fetchStateOrError builds a StateFetchRequest and waits for the result. Each helper sends one
 * analytics event with its outcome and timing, then turns any error result into a thrown
 * ApplyFilterError. applyFilter catches ApplyFilterError and any other Exception, logs it and
 * wraps it in ApplyFilterResult.Failure, so these failures reach callers as a result value rather
 * than an exception.
 */
package com.elvalia.aifilterslib.operations.facelab.usecase.applyfilter

import com.elvalia.aifilterslib.AlreRixConfig
import com.elvalia.aifilterslib.core.datasource.graphql.subscription.SubscribeEventError
import com.elvalia.aifilterslib.core.repository.statefetch.StateFetchOrigin
import com.elvalia.aifilterslib.core.repository.statefetch.StateFetchRepository
import com.elvalia.aifilterslib.core.repository.statefetch.StateFetchRequest
import com.elvalia.aifilterslib.core.repository.statefetch.StateFetchResult
import com.elvalia.aifilterslib.core.repository.statefetch.StateFetchStrategy
import com.elvalia.aifilterslib.operations.facelab.datasource.remote.applyfilter.ApplyFilterAPIError
import com.elvalia.aifilterslib.operations.facelab.datasource.remote.applyfilter.ApplyFilterRemoteDataSource
import com.elvalia.aifilterslib.operations.facelab.datasource.remote.applyfilter.ApplyFilterRemoteRequest
import com.elvalia.aifilterslib.operations.facelab.datasource.remote.applyfilter.ApplyFilterRemoteResult
import com.elvalia.aifilterslib.operations.facelab.usecase.applyfilter.error.ApplyFilterError
import com.elvalia.aifilterslib.operations.facelab.usecase.applyfilter.model.ApplyFilterContext
import solvevel.SolveVelData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.LogMessage
import logging.MessageLogger
import net.elvalia.analyticslib.eventbox.AnalyticsEvent
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox
import processingrepository.SolveVelRepository

/**
 * A use case to apply a filter to an image. It starts the remote apply filter request and
 * fetches the resulting state. Errors are returned as [ApplyFilterResult.Failure].
 */
class ApplyFilterUseCase(
    private val stateFetchRepository: StateFetchRepository,
    private val applyFilterRemoteDataSource: ApplyFilterRemoteDataSource,
    private val processingRepository: SolveVelRepository,
    private val logger: MessageLogger,
    private val config: AlreRixConfig,
) {
    suspend fun applyFilter(request: ApplyFilterRequest): ApplyFilterResult =
        withContext(Dispatchers.IO) {
            try {
                // first() takes only the current snapshot of the data store; its correlation ID is
                // used as the prevJobId of the remote request and as the correlationId of the
                // state fetch.
                val processingData = processingRepository.localDataSource.dataStore.data.first()
                if (processingData.correlationID.isNullOrEmpty()) {
                    // Thrown inside the try so it becomes a Failure below; neither network call is
                    // started when there is no correlation ID.
                    throw ApplyFilterError.Error("Processing data is empty.")
                }
                // The remote apply call runs concurrently with the state fetch and its returned
                // value is discarded; the result comes from the state fetch. coroutineScope does not
                // return until this child coroutine has also finished.
                val metadata = coroutineScope {
                    // If this child throws, for example the ExcessiveUseError mapped in
                    // applyFilterInternallyOrError, coroutineScope cancels the pending state fetch
                    // and rethrows that error, which the catch clauses below turn into a Failure.
                    launch { applyFilterInternallyOrError(request, processingData) }
                    fetchStateOrError(request, processingData)
                }
                // A missing imageId becomes a Failure, but a missing URL list only leaves
                // resultImageUrl as an empty string; only the first URL is kept.
                ApplyFilterResult.Success(
                    studioFilterId = request.studioFilterId,
                    categoryId = request.categoryId,
                    imageId = metadata.data?.imageId
                        ?: throw ApplyFilterError.Error("Empty image id returned from state fetch."),
                    resultImageUrl = metadata.resultUrls?.firstOrNull() ?: "",
                )
            } catch (e: ApplyFilterError) {
                logger.log(LogMessage.Error(e))
                ApplyFilterResult.Failure(e)
            } catch (e: Exception) {
                logger.log(LogMessage.Error(e))
                ApplyFilterResult.Failure(applyFilterError = ApplyFilterError.Error(e.message))
            }
        }

    private suspend fun applyFilterInternallyOrError(
        request: ApplyFilterRequest,
        processingData: SolveVelData,
    ): ApplyFilterRemoteResult.Success {
        // The timer starts before the info log and stops after the remote call returns, so
        // timePassed covers the request round trip.
        val startTime = System.currentTimeMillis()
        logger.log(LogMessage.Info("Applying Effect..."))
        val applyFilterRemoteRequest = ApplyFilterRemoteRequest(
            imageId = request.imageId,
            filterId = request.filterId,
            prevJobId = processingData.correlationID,
            maskEditingJsonData = request.maskEditingJsonData,
            baseFilteringJsonData = request.baseFilteringJsonData,
            categoryId = request.categoryId,
            studioFilterId = request.studioFilterId,
            mnnModulesVersionPostfix = request.mnnModulesVersionPostfix,
        )

        val result = applyFilterRemoteDataSource.applyFilter(applyFilterRemoteRequest)

        val timePassed = System.currentTimeMillis() - startTime
        val eventBuilder = AnalyticsEvent.Builder(
            eventName = "apply_filter_url",
            eventData = emptyMap(),
            payload = emptyMap(),
        )
        eventBuilder.addData("timePassed" to timePassed)
        // Labels the outcome for analytics: "error" or "excessive_use" for the two API error
        // kinds, "success" otherwise.
        val resultName = when (result) {
            is ApplyFilterRemoteResult.Error -> when (result.apiError) {
                is ApplyFilterAPIError.Error -> "error"
                is ApplyFilterAPIError.ExcessiveUseError -> "excessive_use"
            }
            is ApplyFilterRemoteResult.Success -> "success"
        }
        eventBuilder.addData("result" to resultName)
        // Pairs the key with a nullable code, so an error with code c gives ("error_code", c) and
        // Success gives ("error_code", null), which the check below drops.
        val errorCode = "error_code" to when (result) {
            is ApplyFilterRemoteResult.Error -> result.apiError.code
            is ApplyFilterRemoteResult.Success -> null
        }
        // The error code is only reported when there is one
        if (errorCode.second != null) {
            eventBuilder.addData(errorCode)
        }
        // The event is sent before the result is mapped, so failed calls are reported as well as
        // successful ones.
        AnalyticsEventBox.send(eventBuilder.build())

        // Error results are thrown rather than returned, so only a Success leaves this function;
        // the two API error kinds keep distinct ApplyFilterError types.
        return when (result) {
            is ApplyFilterRemoteResult.Success -> result
            is ApplyFilterRemoteResult.Error -> when (val error = result.apiError) {
                is ApplyFilterAPIError.Error ->
                    throw ApplyFilterError.Error(error.asFullMessage())
                is ApplyFilterAPIError.ExcessiveUseError ->
                    throw ApplyFilterError.ExcessiveUseError(error.asFullMessage())
            }
        }
    }

    private suspend fun fetchStateOrError(
        request: ApplyFilterRequest,
        processingData: SolveVelData,
    ): StateFetchResult.Success<ApplyFilterContext> {
        // Retry limits for subscription attempts come from the library config, not from the
        // request.
        val subscribeEventPolicy = StateFetchStrategy.Config(
            maxSubscriptionTryCount = config.stateFetchConfig.maxSubscriptionTryCount,
            maxSelfSubscriptionTryCount = config.stateFetchConfig.maxSelfSubscriptionTryCount,
        )

        // The filter ID serves as the event ID and the base filtering JSON as the event endpoint;
        // responseClass tells the repository to decode the state into ApplyFilterContext.
        val stateFetchRequest = StateFetchRequest(
            imageId = request.imageId,
            eventId = request.filterId,
            eventEndPoint = request.baseFilteringJsonData,
            correlationId = processingData.correlationID.takeIf {
                it != null
            } ?: throw Exception("correlation ID can not be empty"),
            eventEndPointTimoutDurationInMillis = request.eventEndPointTimeoutDurationInMillis,
            responseClass = ApplyFilterContext::class.java,
            stateFetchStrategy = subscribeEventPolicy,
        )

        // This is the call applyFilter waits on; its result is what the Success result is built
        // from.
        val stateFetchResult = stateFetchRepository.fetchState(stateFetchRequest)
        logger.log(LogMessage.Info("Apply filter result: $stateFetchResult"))

        val origin = stateFetchResult.origin
        val eventBuilder = AnalyticsEvent.Builder("apply_filter_state_fetch")
        val originName = when (origin) {
            is StateFetchOrigin.Apollo -> "apollo"
            is StateFetchOrigin.Http -> "http"
        }
        eventBuilder.addData("origin" to originName)
        // The reported time is the origin's own delay, not a local timer as in
        // applyFilterInternallyOrError.
        eventBuilder.addData("timePassed" to origin.getDelayMillis())
        // Three subscription error kinds get their own labels here, even though all of them are
        // thrown below as the same ApplyFilterError.Error.
        val resultName = when (stateFetchResult) {
            is StateFetchResult.Error -> when (stateFetchResult.error) {
                is SubscribeEventError.Error -> "error"
                is SubscribeEventError.NoFaceFoundError -> "no_face_found"
                is SubscribeEventError.ViolenceError -> "violence"
            }
            is StateFetchResult.Success -> "success"
        }
        eventBuilder.addData("result" to resultName)
        val errorCode = "error_code" to when (stateFetchResult) {
            is StateFetchResult.Error -> stateFetchResult.error.code
            is StateFetchResult.Success -> null
        }
        // The error code is only reported when there is one
        if (errorCode.second != null) {
            eventBuilder.addData(errorCode)
        }
        AnalyticsEventBox.send(eventBuilder.build())

        // Throwing here leaves the coroutineScope in applyFilter with an error, which cancels the
        // launched remote call if it is still running.
        return when (stateFetchResult) {
            is StateFetchResult.Error -> throw ApplyFilterError.Error(stateFetchResult.error.asFullMessage())
            is StateFetchResult.Success -> stateFetchResult
        }
    }
}
