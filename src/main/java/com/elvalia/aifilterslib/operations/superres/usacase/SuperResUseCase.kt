/*
 * Turns a request into a super-resolution result URL through one of two flows. The original-image
 * flow gets a signed URL, checks its correlation id and upload URL, then uploads the image in a
 * child coroutine while it fetches processing state; the generated-image flow applies a filter and
 * fetches state from that result. Both flows take the first result URL and throw
 * SuperResError.Error if it is missing or blank. Subclasses supply each step as an abstract
 * method.
 */
package com.elvalia.aifilterslib.operations.superres.usacase

import com.elvalia.aifilterslib.core.repository.signedurl.SignedUrlResult
import com.elvalia.aifilterslib.core.repository.statefetch.StateFetchResult
import com.elvalia.aifilterslib.operations.superres.datasource.remote.applyfilter.ApplyFilterResult
import com.elvalia.aifilterslib.operations.superres.usacase.error.SuperResError
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import signing.SignedUrlData

sealed class SuperResUseCase {

    sealed class Original : SuperResUseCase() {

        /**
         * coroutineScope does not return until the launched upload finishes, and an upload failure
         * cancels the state fetch and is rethrown here.
         */
        suspend fun applySuperRes(request: SuperResRequest.OriginalRequest): SuperResResult = coroutineScope {
            val signedURLResult = getSignedURLOrError(request)
            val signedUrlData = signedURLResult.data
            // Both checks run before the upload starts, so a null field fails fast with nothing
            // uploaded.
            if (signedUrlData.correlationId == null) {
                throw SuperResError.Error("Correlation id is null")
            }
            if (signedUrlData.uploadUrl == null) {
                throw SuperResError.Error("Upload url is null")
            }
            // The upload runs alongside the state polling below.
            launch {
                uploadImageOrError(request, signedURLResult.data)
            }
            val state = fetchStateOrError(signedUrlData)
            // A null list, an empty list or a blank first entry all end in the same error, and any
            // further URLs are ignored.
            val resultUrl = state.resultUrls?.firstOrNull()
            if (resultUrl.isNullOrBlank()) {
                throw SuperResError.Error("SuperRes url is empty.")
            }
            SuperResResult.Success(resultUrl)
        }

        protected abstract suspend fun getSignedURLOrError(
            request: SuperResRequest.OriginalRequest
        ): SignedUrlResult.Success<SignedUrlData>

        protected abstract suspend fun uploadImageOrError(
            request: SuperResRequest.OriginalRequest,
            signedUrlData: SignedUrlData
        )

        protected abstract suspend fun fetchStateOrError(signedUrlData: SignedUrlData): StateFetchResult.Success
    }

    sealed class Generated : SuperResUseCase() {

        suspend fun applySuperRes(request: SuperResRequest.GeneratedRequest): SuperResResult = coroutineScope {
            val applyFilterResult = applyFilterOrError(request)
            val state = fetchStateOrError(applyFilterResult)
            val resultUrl = state.resultUrls?.firstOrNull()
            if (resultUrl.isNullOrBlank()) {
                throw SuperResError.Error("SuperRes url is empty.")
            }
            SuperResResult.Success(resultUrl)
        }

        protected abstract suspend fun applyFilterOrError(
            request: SuperResRequest.GeneratedRequest
        ): ApplyFilterResult.Success

        protected abstract suspend fun fetchStateOrError(applyFilterResult: ApplyFilterResult.Success): StateFetchResult.Success
    }
}
