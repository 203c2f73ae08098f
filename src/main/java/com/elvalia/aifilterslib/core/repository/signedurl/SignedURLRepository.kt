/*
 * Requests a signed URL from the remote data source and converts the remote result into a
 * SignedURLResult. When isLogEnabled is set in AlreRixConfig, it also logs the call's elapsed
 * time, operation type and mapped outcome to ServerCallLogger. The caller's body, response class
 * and headers are copied into a SignedURLRemoteRequest. T is carried through as the type of the
 * successful response.
 */
package com.elvalia.aifilterslib.core.repository.signedurl

import com.elvalia.aifilterslib.AlreRixConfig
import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedURLRemoteDataSource
import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedURLRemoteRequest
import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedURLRemoteResult
import logging.LogResultMapper
import logging.ServerCallLogger

class SignedURLRepository(
    private val signedURLRemoteDataSource: SignedURLRemoteDataSource,
    private val alreRixConfig: AlreRixConfig
) {

    suspend fun <T> getSignedUrl(
        signedURLRequest: SignedURLRequest<T>
    ): SignedURLResult<T> {
        // start time
        val startTime = System.currentTimeMillis()

        val signedURLRemoteRequest = SignedURLRemoteRequest(
            requestBody = signedURLRequest.requestBody,
            tClass = signedURLRequest.responseType,
            headers = signedURLRequest.headers
        )

        // Nothing here catches exceptions, so anything the data source throws propagates and no
        // analytics event is sent.
        val result = signedURLRemoteDataSource.getSignedUrl(signedURLRemoteRequest)

        val signedURLResult: SignedURLResult<T> = when (result) {
            is SignedURLRemoteResult.Failure -> {
                SignedURLResult.Failure(result.failure)
            }
            is SignedURLRemoteResult.Success -> {
                SignedURLResult.SignedUrlResult(result.response)
            }
        }

        // analytics
        if (alreRixConfig.isLogEnabled) {
            sendAnalyticsEvent(
                startTime = startTime,
                operationType = signedURLRequest.operationType,
                result = signedURLResult
            )
        }

        return signedURLResult
    }

    /**
     * Analytics event for signed url.
     */
    private fun sendAnalyticsEvent(
        startTime: Long,
        operationType: String,
        result: SignedURLResult<*>
    ) {
        // Elapsed time is in milliseconds. For example, a start of 1000 and a current time of 1250
        // logs 250 under "signed_url".
        ServerCallLogger.log(
            System.currentTimeMillis() - startTime,
            "signed_url",
            operationType,
            LogResultMapper.map(result)
        )
    }


}
