/*
 * Sends an image to the cartoon service and turns the reply into a CartoonResult. The call is
 * timed, and the reply is then sorted into a date/time error, a missing bitmap, an unknown HTTP
 * error or a success. On success, unless the mode is cartoon-head, the input photo is masked and
 * drawn under the returned image. The size limit is read from a response header.
 */
package com.elvalia.cartoonlib.data.cartoon

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import com.elvalia.cartoonlib.data.common.Error
import com.elvalia.opencvlib.OpenCVLib
import okhttp3.RequestBody

class ApiHelper(
    private val apiService: CartoonService
) {

    suspend fun downloadCartoon(
        deviceId: String,
        previewMode: String?,
        inputBitmap: Bitmap,
        body: RequestBody
    ): CartoonResult {
        val startTime = System.currentTimeMillis()

        val okhttpResponse = apiService.process(
            cartoonToken = deviceId,
            modelType = previewMode,
            multipartBody = body
        )

        val endTime = System.currentTimeMillis()

        // The duration covers only the network call, not the decoding or compositing below.
        val resultResponse = endTime - startTime

        val result = if (okhttpResponse.isSuccessful) {
            val okHttpRawResponse = okhttpResponse.raw()

            // Retrofit counts a 213 status as successful, yet it is reported here as a date/time
            // error.
            if (okHttpRawResponse.code == 213) {
                CartoonResult.Failure(
                    error = Error.WrongDateTimeError(
                        duration = resultResponse,
                    )
                )
            } else {
                val responseBody = okhttpResponse.body()

                // Null when the body is absent or BitmapFactory cannot decode the bytes.
                val responseBitmap = responseBody?.let { body ->
                    val inputStream = body.byteStream()
                    return@let BitmapFactory.decodeStream(inputStream)
                }

                if (responseBitmap == null) {
                    CartoonResult.Failure(
                        error = Error.ServerBitmapNullError(
                            duration = resultResponse
                        )
                    )
                } else {

                    val finalBitmap: Bitmap = if (previewMode == "cartoon-head") {
                        responseBitmap
                    } else {
                        val inkMaskBit = Bitmap.createBitmap(
                            responseBitmap.width,
                            responseBitmap.height,
                            Bitmap.Config.ALPHA_8
                        )

                        // OpenCVLib.denoise receives the reply and the blank ALPHA_8 bitmap; that
                        // bitmap then serves as the mask in the layer below.
                        OpenCVLib.denoise(responseBitmap, inkMaskBit)

                        val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG)
                        maskPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)

                        val imageBitmap = Bitmap.createBitmap(
                            responseBitmap.width,
                            responseBitmap.height,
                            Bitmap.Config.ARGB_8888
                        )

                        val scaleMatrix = Matrix()
                        // The same factor is used on both axes and comes from widths only: a
                        // 1024-wide reply and a 512-wide input give 2.0, so the input is drawn at
                        // twice its size.
                        val scaleFactor = responseBitmap.width.toFloat() / inputBitmap.width
                        scaleMatrix.setScale(scaleFactor, scaleFactor)

                        val canvas = Canvas(imageBitmap)
                        // Inside this layer the input is drawn with SRC_IN over the mask, so it
                        // survives only where the mask has alpha. restore merges the layer into
                        // imageBitmap, and the reply is then painted over it.
                        canvas.saveLayer(null, Paint(Paint.ANTI_ALIAS_FLAG), Canvas.ALL_SAVE_FLAG)
                        canvas.drawBitmap(inkMaskBit, 0f, 0f, Paint(Paint.ANTI_ALIAS_FLAG))
                        canvas.drawBitmap(inputBitmap, scaleMatrix, maskPaint)
                        canvas.restore()

                        canvas.drawBitmap(responseBitmap, 0f, 0f, null)

                        imageBitmap
                    }

                    // A missing or non-integer header falls back to 512: "768" gives 768 and "abc"
                    // gives 512.
                    val maxSize = okHttpRawResponse.headers["x-sd-max-size"]
                        ?.runCatching { toInt() }
                        ?.getOrNull()
                        ?: 512

                    CartoonResult.Success(
                        bitmap = finalBitmap,
                        sdMaxSize = maxSize,
                        duration = resultResponse
                    )
                }
            }
        } else {
            CartoonResult.Failure(
                error = Error.UnknownError(
                    duration = resultResponse,
                    code = okhttpResponse.raw().code
                )
            )
        }

        return result
    }
}
