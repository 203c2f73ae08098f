/*
 * Sends an image-processing request to ToonArtApi and turns the HTTP reply into a ToonArtResult.
 * downloadToonArt picks one of four endpoints from two facts: whether PayBoxInstance emits an
 * active SubscriptionData, and whether the bitmap must be uploaded or the server can be asked by
 * image key and filter id alone. The processRequest object is shared state: a blank imageKey is
 * replaced in place, and the reply bytes are written to its getCacheKey path before being decoded
 * into a Bitmap. A 401 triggers one repeat with upload forced; other non-200 codes and thrown
 * exceptions become Failure values.
 */
package com.elvalia.cartoonlib.data.toonart

import android.graphics.BitmapFactory
import com.elvalia.cartoonlib.data.common.Error
import com.elvalia.cartoonlib.ui.util.toJpegBytes
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData
import com.elvalia.payboxlib.PayBoxInstance
import java.io.File
import java.io.FileOutputStream
import java.security.SecureRandom
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.withContext
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Response

class ApiHelper(private val apiService: ToonArtApi) {

    companion object {

        /**
         * Builds a form body whose first part is the bitmap as JPEG bytes with no form field name,
         * followed by the photo_key and filter_id text fields.
         */
        private fun buildMultipartBody(apiHelper: ApiHelper, processRequestModel: ToonArtRequestModel): MultipartBody {

            val multipartBuilder = MultipartBody.Builder()
            multipartBuilder.setType(MultipartBody.FORM)

            val imageBytes = processRequestModel.bitmap.toJpegBytes()
            multipartBuilder.addPart(imageBytes.toRequestBody("image/jpg".toMediaTypeOrNull()))

            multipartBuilder.addFormDataPart("photo_key", processRequestModel.imageKey)
            multipartBuilder.addFormDataPart("filter_id", processRequestModel.serverId)

            return multipartBuilder.build()
        }
    }

    /**
     * Returns Failure instead of throwing for any Exception, so callers only need to branch on the
     * ToonArtResult type.
     */
    suspend fun downloadToonArt(processRequest: ToonArtRequestModel, forceToSendBitmap: Boolean): ToonArtResult {
        return try {

            withContext(Dispatchers.IO) {

                // if the image key is blank, generate a new one and send the bitmap
                var isWithSendBitmap = forceToSendBitmap
                // The new key is written back into processRequest, so getCacheKey and any later
                // call reuse it. It is 20 characters drawn from 36 letters and digits, plus a
                // 5-character suffix, giving 25 characters.
                if (processRequest.imageKey.isBlank()) {
                    val allowedChars = "abcdefghijklmnopqrstuvwxyz" + "0123456789"
                    val builder = StringBuilder()
                    val random = SecureRandom()
                    for (i in 0 until 20) {
                        builder.append(allowedChars[random.nextInt(allowedChars.length)])
                    }
                    processRequest.imageKey = builder.toString() + "_male"
                    isWithSendBitmap = true
                }

                // Only the first emission is read. A missing or non-Active value gives null, which
                // sends the request through the endpoints that take no purchase token.
                val subscriptionData = PayBoxInstance.getSubscriptionData().firstOrNull() as? SubscriptionData.Active

                AnalyticsEventBox.sendEvent(
                    "processingStart",
                    Pair("type", "tArt")
                )

                // The timing covers only the network call; writing the cache file and decoding
                // happen after duration is taken. For example, a start of 1000 and an end of 1450
                // give a duration of 450.
                val startTime = System.currentTimeMillis()

                var response: Response<ResponseBody?>? = null

                if (subscriptionData != null) {
                    if (isWithSendBitmap == true) {
                        response = apiService.uploadPurchasedImage(
                            subscriptionData.purchaseToken,
                            subscriptionData.productId ?: "",
                            "true",
                            buildMultipartBody(this@ApiHelper, processRequest)
                        )
                    } else {
                        response = apiService.fetchPurchasedImage(
                            subscriptionData.purchaseToken,
                            subscriptionData.productId ?: "",
                            processRequest.imageKey,
                            processRequest.serverId,
                            "true"
                        )
                    }
                }

                // Response is still null here only when no active subscription was found.
                if (response == null) {
                    if (isWithSendBitmap == true) {
                        response = apiService.uploadImage(
                            "true",
                            buildMultipartBody(this@ApiHelper, processRequest)
                        )
                    } else {
                        response =
                            apiService.fetchImage(
                                processRequest.imageKey,
                                processRequest.serverId,
                                "true"
                            )
                    }
                }

                val duration = System.currentTimeMillis() - startTime

                // Branches on the status code of the underlying OkHttp response.
                when (response.raw().code) {

                    200 -> {
                        val responseBody = response.body() ?: return@withContext ToonArtResult.Failure(
                            Error.ServerBitmapNullError(duration)
                        )

                        val cacheKeyFile = File(processRequest.getCacheKey())
                        // Creates missing parent directories so FileOutputStream can open a path
                        // in a directory that does not exist yet.
                        cacheKeyFile.parentFile?.mkdirs()

                        // Copies the body into the cache file chunk by chunk; both use blocks
                        // close their streams even if a read or write throws.
                        responseBody.byteStream().use { inputStream ->
                        FileOutputStream(processRequest.getCacheKey()).use { outputStream ->

                        val data = ByteArray(1024)
                        var chunk: Int
                        while (inputStream.read(data).also{chunk=it} != -1) {
                            outputStream.write(data, 0, chunk)
                            outputStream.flush()
                        }

                        }
                        }

                        // Decodes from the saved file, not from memory. A file that is not a
                        // decodable image yields null and is reported as ServerBitmapNullError,
                        // the same as an empty body.
                        val bitmap = BitmapFactory.decodeFile(processRequest.getCacheKey())

                        if(bitmap!=null) ToonArtResult.Success(bitmap, duration) else ToonArtResult.Failure(Error.ServerBitmapNullError(duration))
                    }
                    401 -> {
                        // On 401 the call runs again with the bitmap forced, keeping the same
                        // image key, unless the bitmap was already sent in this call.
                        if (!isWithSendBitmap) downloadToonArt(processRequest, true)
                        else ToonArtResult.Failure(Error.UnknownError(duration, response.raw().code))
                    }
                    // Status 213 has its own mapping to WrongDateTimeError; all other codes fall
                    // through to UnknownError with the code kept.
                    213 -> {
                        ToonArtResult.Failure(Error.WrongDateTimeError(duration))
                    }
                    else -> {
                        ToonArtResult.Failure(Error.UnknownError(duration, response.raw().code))
                    }
                }
            }
        } catch (exception: Exception) {
            // This also catches failures from network calls, file writes and the 401 repeat,
            // wrapping each in Error.Exception.
            ToonArtResult.Failure(Error.Exception(exception))
        }
    }
}
