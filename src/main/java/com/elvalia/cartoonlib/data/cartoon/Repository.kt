/*
 * Runs one cartoon job: execute validates the request and logs a start event. Then, on the IO
 * dispatcher, it builds a multipart form from the bitmap, the package name and the current
 * subscription, and hands it with the security token to ApiHelper. Failures come back as
 * CartoonResult.Failure values.
 */
package com.elvalia.cartoonlib.data.cartoon

import android.content.Context
import android.graphics.Bitmap
import com.elvalia.cartoonlib.data.common.Error
import com.elvalia.cartoonlib.ui.util.toJpegBytes
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData
import com.elvalia.securitylib.SecurityLib
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

class Repository(private val appContext: Context, private val apiHelper: ApiHelper) {

    private suspend fun createFilterRequestBody(bitmapOriginal: Bitmap): MultipartBody {

        // FORM type gives multipart/form-data; the JPEG part goes in first and unnamed, followed
        // by the text fields.
        val multipartBody = MultipartBody.Builder().setType(MultipartBody.FORM)

        val byteArray = bitmapOriginal.toJpegBytes()
        val requestFileB = byteArray.toRequestBody("image/jpg".toMediaType())
        multipartBody.addPart(requestFileB)

        //packageName
        val packageNameString = appContext.packageName
        multipartBody.addFormDataPart("packageName", packageNameString)

        //subscription data
        val subscriptionData = PayBoxInstance.getSubscriptionData().first()
        // purchaseToken is sent only for an Active subscription, while productId is sent for any
        // non-null subscription state; with null data neither field is added.
        val purchaseToken = (subscriptionData as? SubscriptionData.Active)?.purchaseToken
        val productId = subscriptionData?.productId

        purchaseToken?.let {
            multipartBody.addFormDataPart("purchaseToken", it)
        }

        productId?.let {
            multipartBody.addFormDataPart("productId", it)
        }

        return multipartBody.build()
    }

    /**
     * Every Exception thrown while building or sending the request, other than cancellation, is
     * returned as a Failure instead of propagating to the caller.
     */
    suspend fun execute(cartoonRequestModel: CartoonRequest): CartoonResult = try {
        // Image encoding and the network call both run off the caller's thread.
        withContext(Dispatchers.IO) {
            // Both checks run before the analytics event, so rejected requests never log
            // processingStart.
            if (cartoonRequestModel.filePath.isEmpty()) {
                CartoonResult.Failure(Error.PreProcessError("pathNull"))
            } else if (cartoonRequestModel.bitmap.isRecycled) {
                CartoonResult.Failure(Error.PreProcessError("btmRecycled"))
            } else {
                AnalyticsEventBox.sendEvent("processingStart", "type" to "toon")

                apiHelper.downloadCartoon(
                    deviceId = SecurityLib.getToken(appContext),
                    previewMode = cartoonRequestModel.modelType,
                    inputBitmap = cartoonRequestModel.bitmap,
                    body = createFilterRequestBody(cartoonRequestModel.bitmap)
                )
            }
        }
    } catch (exception: CancellationException) {
        // Rethrown ahead of the general catch, because CancellationException is an Exception and
        // swallowing it would stop coroutine cancellation from propagating.
        throw exception
    } catch (exception: Exception) {
        CartoonResult.Failure(Error.Exception(exception))
    }

}
