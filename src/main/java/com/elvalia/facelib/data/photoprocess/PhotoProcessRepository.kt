/*
 * Runs face-lab processing on the sampled image held in a DataStore and writes the detected faces,
 * ordered categories and session details back into that state. It then applies single filters on
 * request and keeps each success in an in-memory cache. Both suspend calls first read the current
 * subscription and pass its purchase token, or null when it is not active, to the controller. A
 * controller failure is thrown as its carried error.
 */
package com.elvalia.facelib.data.photoprocess

import android.content.Context
import android.util.Log
import com.elvalia.initlib.libraries.LyrebirdErrorReporter
import androidx.datastore.core.DataStore
import com.elvalia.aifilterslib.operations.facelab.controller.FaceLabController
import com.elvalia.aifilterslib.operations.facelab.usecase.applyfilter.error.ApplyFilterError
import com.elvalia.facelib.data.alrerix.AlreRixModule
import com.elvalia.facelib.data.processingphoto.ProcessingPhotoModule
import com.elvalia.facelib.data.processingphoto.ProcessingPhotoState
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData
import kotlinx.coroutines.flow.first
import requests.ApplyFilterRequest
import requests.ProcessRequest
import results.ApplyFilterResult
import results.ProcessResult

/**
 * Each category's position in priorityCategories becomes its rank for ordering; the data store and
 * controller are built lazily from appContext on first use.
 */
class PhotoProcessRepository(
    appContext: Context,
    private val priorityCategories: List<String>
) {
    private val photoDataSource: DataStore<ProcessingPhotoState> by lazy {
        ProcessingPhotoModule.provideDataStore(appContext)
    }

    private val faceLabController: FaceLabController by lazy {
        AlreRixModule.getFaceLabController(appContext)
    }

    suspend fun process() {
        val subscription =
            PayBoxInstance.getSubscriptionData().first()

        // The `!!` throws NullPointerException when no sampled image has been stored, so the image
        // must be saved before process is called.
        val file = photoDataSource.data.first().sampledImage!!

        when (val filtersResult = faceLabController.process(
            ProcessRequest(
                file = file,
                subscriptionAccessToken = (subscription as? SubscriptionData.Active)?.purchaseToken
            )
        )) {
            is ProcessResult.ProcessSuccess -> {
                // Faces without an id are dropped, the largest face comes first
                val sortedFaces = filtersResult.response.faceDetails
                    .filter { it.faceId != null }
                    .sortedByDescending { it.boundingBox.width * it.boundingBox.height }

                // The sizes differ only when at least one face had a null id; the problem is
                // reported, and processing goes on with the remaining faces.
                if (sortedFaces.size != filtersResult.response.faceDetails.size) {
                    val throwable = Throwable(PhotoProcessRepository.NULL_FACE_ID_VALUE_EXISTS)
                    // With no listener set, only this log line appears and the report itself is
                    // dropped, because onError below is called through a safe call.
                    if (LyrebirdErrorReporter.errorReporterListener == null) {
                        Log.e(
                            "LyrebirdErrorReporter",
                            "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                        )
                    }
                    LyrebirdErrorReporter.errorReporterListener?.onError(throwable)
                }

                // For example, ["b", "a"] becomes {b=0, a=1}; if a name appears twice, associate
                // keeps its later index.
                val categoryPriorities = priorityCategories.withIndex().associate { it.value to it.index }
                val reorderedCategories =
                    filtersResult.categories.sortedWith(CategoryOrderComparator(categoryPriorities))

                // sortedFaces.first() throws NoSuchElementException when no face has an id, and
                // because that happens inside updateData, the stored state is left unchanged.
                photoDataSource.updateData {
                    it.copy(
                        correlationId = faceLabController.getSessionId(),
                        correlationIdSaveTime = System.currentTimeMillis(),
                        imageId = filtersResult.response.imageId,
                        faceDetails = sortedFaces,
                        categories = reorderedCategories,
                        selectedFaceId = sortedFaces.first().faceId
                    )
                }
            }
            is ProcessResult.ProcessFailure -> throw filtersResult.error
        }
    }

    /**
     * filterUrl is what the controller receives as the filter id, and it also serves as the
     * variant id in the result and the cache key.
     */
    @Throws(ApplyFilterError::class)
    suspend fun applyFilter(
        imageId: String,
        faceId: String,
        filterId: String,
        filterUrl: String,
        categoryId: String
    ) : AppliedFilter {
        val subscription =
            PayBoxInstance.getSubscriptionData().first()

        return when (val result = faceLabController.applyFilter(
            ApplyFilterRequest(
                subscriptionAccessToken = (subscription as? SubscriptionData.Active)?.purchaseToken,
                faceId = faceId,
                filterId = filterUrl,
                imageId = imageId
            )
        )) {
            is ApplyFilterResult.ApplyFilterSuccess -> {
                val appliedFilter = AppliedFilter(
                    filterId = filterId,
                    variantId = filterUrl,
                    imageId = result.imageId,
                    imageUrl = result.imageUrl,
                    categoryId = categoryId
                )

                // The key uses the imageId passed in, not result.imageId, and a later success with
                // the same triple replaces the earlier entry.
                AppliedFilterCache.memoryCache[Triple(imageId, faceId, filterUrl)] = appliedFilter
                appliedFilter
            }
            is ApplyFilterResult.ApplyFilterFailure -> throw result.error
        }
    }

    companion object {
        const val NULL_FACE_ID_VALUE_EXISTS = "PhotoProcessRepository : null face_id exists"

        /**
         * Returns null unless applyFilter has succeeded for this exact imageId, faceId and
         * variantId (the filterUrl) triple.
         */
        @JvmStatic
        fun getAppliedFilter(imageId: String, faceId: String, variantId: String): AppliedFilter? =
            AppliedFilterCache.memoryCache[Triple(imageId, faceId, variantId)]
    }
}
