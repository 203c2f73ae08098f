/*
 * Uploads an image and a style id as a multipart POST over OkHttp, decodes the returned image and
 * reports the outcome to an RxJava SingleEmitter. One lazily built client carries persistent
 * cookies and whatever SecurityLib configures on it. Each request builds headers and form parts,
 * enqueues the call, and the callback then crops, retries or reports. The in-flight call and
 * retryCount live on the instance, so every request made through the same object shares them, and
 * every terminal outcome resets retryCount to zero.
 */
package com.elvalia.magiclib.downloader.client

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import com.elvalia.magiclib.magiclibdata.data.model.MagicItem
import com.elvalia.securitylib.SecurityLib
import io.reactivex.SingleEmitter
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.Random
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.ConnectionPool
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

class MagicDownloaderClient(private val context: Context) {
    /**
     * Holds the enqueued call until either callback runs and sets it back to null. Each new
     * request overwrites it.
     */
    internal var call: Call? = null
    /**
     * Counts retries after an undecodable response body. It grows only in that branch and is reset
     * to 0 on every other outcome.
     */
    private var retryCount : Int = 0

    /**
     * Built on the first access to httpClient.value, so the context is first used then. Up to
     * three idle connections are kept for 60 seconds, and the connect, read and write timeouts are
     * all 60 seconds.
     */
    private val httpClient : Lazy<OkHttpClient> = lazy {
        val builder = OkHttpClient.Builder()
            .connectionPool(ConnectionPool(3, 60, TimeUnit.SECONDS))
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
        builder.cookieJar(PersistentCookieJar(SetCookieCache(), SharedPrefsCookiePersistor(context)))
        // Applied before build(), so anything SecurityLib sets on the builder becomes part of the
        // one shared client.
        SecurityLib.applyCertificatePinning(context, builder)
        builder.build()
    }

    /**
     * Precondition: the bitmap must be present and not recycled; otherwise an error result is
     * emitted at once and no request is made. An empty uid means a new upload, so a fresh uid is
     * generated and the padded image is sent. A non-empty uid sends only a marker part, with that
     * uid as cacheKey.
     */
    fun requestStyledBitmap(
        bitmap: Bitmap?,
        emitter: SingleEmitter<MagicDownloadResult>,
        magicItem: MagicItem,
        styleMod: String,
        uid: String
    ) {
        if (bitmap == null || bitmap.isRecycled) {
            /**
             * Emit error result.
             */
            retryCount = 0
            if (!emitter.isDisposed) {
                emitter.onSuccess(
                    MagicDownloadResult.MagicDownloadError(
                        magicItem = magicItem,
                        error = Throwable("Given bitmap is null or recycled!")
                    )
                )
            }
            return
        }

        // create a new uid when none is given
        var artisanUid = uid
        // Each of the 20 characters is drawn from the 36-character alphabet with java.util.Random,
        // which gives 36^20 possible uids.
        if (uid.isEmpty()) {
            val allowedChars = "abcdefghijklmnopqrstuvwxyz0123456789".toCharArray()
            val uidBuilder = StringBuilder()
            val random = Random()
            for (index in 0 until 20) {
                uidBuilder.append(allowedChars[random.nextInt(allowedChars.size)])
            }
            artisanUid = uidBuilder.toString()
        }

        /**
         * Build request.
         */

        val request = Request.Builder()
        // The magiclib.artisan.baseUrl setting points the request elsewhere (the local stand-in).
        val url = (System.getProperty("magiclib.artisan.baseUrl")?.toHttpUrlOrNull()?.newBuilder() ?: HttpUrl.Builder()
            .scheme("https")
            .host("backend.example"))
            .addPathSegment("artisan")
            .addPathSegment("v1")
            .addPathSegment("process")
            .build()
        request.url(url)

        // Reads versionName through getPackageInfo(packageName, 0). Any exception during that
        // lookup yields "1.0" for the version header.
        val version = try {
            context.applicationContext.packageManager.getPackageInfo(
                try {
                        context.applicationContext.packageName
                } catch (e: Exception) {
                    "com.example.unknown"
                }, 0
            ).versionName
        } catch (e: Exception) {
            "1.0"
        }

        request.addHeader(
            "X-app-version",
            version
        )
        // The token is fetched from SecurityLib on every request rather than stored on the client.
        request.addHeader("X-Artisan-Token", SecurityLib.getToken(context))
        request.addHeader("X-Client-OS", "google")
        request.addHeader("User-Agent", "mobileapp")

        val requestBody = MultipartBody.Builder()
        requestBody.setType(MultipartBody.FORM)

        val packageName = try {
            context.applicationContext.packageName
        } catch (e: Exception) {
            "com.example.unknown"
        }


        requestBody.addFormDataPart("packageName", packageName)

        // Padding and uid generation share this condition. A 400x300 bitmap becomes a 600x500
        // canvas with the original drawn at offset (100, 100).
        if (uid.isEmpty()) {
            // Pad the image by 100px on each side; the response is cropped back.
            val bitmapWithPadding: Bitmap =
                Bitmap.createBitmap(
                    bitmap.width + 200,
                    bitmap.height + 200,
                    Bitmap.Config.ARGB_8888
                )
            val canvas = Canvas(bitmapWithPadding)
            canvas.drawBitmap(bitmap, Matrix().apply {
                postTranslate(100f, 100f)
            }, null)


            val byteArrayOutputStream = ByteArrayOutputStream()
            // The image is encoded as JPEG at quality 90. The part is added without a form name,
            // so only its media type labels it.
            bitmapWithPadding.compress(Bitmap.CompressFormat.JPEG, 90, byteArrayOutputStream)
            val byteArray = byteArrayOutputStream.toByteArray()

            val byteBody = byteArray.toRequestBody("image/jpg".toMediaType(), 0, byteArray.size)
            requestBody.addPart(byteBody)
        } else {
            // With a known uid no image bytes are sent, only this marker part alongside the same
            // styleId and cacheKey fields.
            requestBody.addFormDataPart("nopic", "nopic")
        }
        // styleId plus styleMod matches the cache key that MagicDownloadSource builds. cacheKey
        // carries the given uid or the generated one.
        requestBody.addFormDataPart("styleId", magicItem.styleId + styleMod)
        requestBody.addFormDataPart("cacheKey", artisanUid)
        request.method("POST", requestBody.build())

        // Stored so that the call stays reachable within the module until a callback clears it.
        call = httpClient.value.newCall(request.build())

        /**
         * Make request.
         */

        call?.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                this@MagicDownloaderClient.call = null
                // A network failure is reported without retrying, and the counter is reset so a
                // later request starts from zero.
                retryCount = 0
                /**
                 * Emit error result.
                 */

                if (!emitter.isDisposed) {
                    emitter.onSuccess(MagicDownloadResult.MagicDownloadError(magicItem, e))
                }
            }

            @SuppressLint("CheckResult")
            override fun onResponse(call: Call, response: Response) {
                this@MagicDownloaderClient.call = null
                // use closes the response on every exit, including the early returns inside the
                // lambda, which leave onResponse directly because use is inline.
                response.use { _ ->
                if (response.isSuccessful) {
                    // OkHttp counts a 213 status as successful, but here it is reported as a
                    // WrongDateError without reading the body.
                    if(response.code == 213) {
                        retryCount = 0
                        if (!emitter.isDisposed) {
                            emitter.onSuccess(
                                MagicDownloadResult.MagicDownloadError(
                                    magicItem = magicItem,
                                    error = WrongDateError()
                                )
                            )
                        }
                        return
                    }
                    // A missing body is reported with the HTTP status message as the error text.
                    val responseBody = response.body ?: run {
                        retryCount = 0
                        /**
                         * Emit error result.
                         */

                        if (!emitter.isDisposed) {

                            emitter.onSuccess(
                                MagicDownloadResult.MagicDownloadError(
                                    magicItem = magicItem,
                                    error = Throwable(response.message)
                                )
                            )
                        }
                        return
                    }

                    /**
                     * Convert response to bitmap.
                     */

                    BitmapFactory.decodeStream(responseBody.byteStream())?.let {
                        /**
                         * Emit result.
                         */
                        retryCount = 0

                        // The crop keeps the centre and drops 100px from each side, so a 600x500
                        // response yields 400x300. This is applied to every decoded response,
                        // including those from requests sent without an image. The decoded image
                        // must be wider and taller than 200px, or createBitmap rejects the size.
                        if (!emitter.isDisposed) {
                            val cutBmp: Bitmap = Bitmap.createBitmap(
                                it,
                                100 ,
                                100 ,
                                it.width - 200 ,
                                it.height - 200
                            )
                            emitter.onSuccess(
                                MagicDownloadResult.MagicDownloadSuccess(
                                    magicItem = magicItem,
                                    bitmap = cutBmp,
                                    uid =  artisanUid
                                )
                            )

                        }
                    } ?: run {
                        // A body that does not decode triggers a full new request with an empty
                        // uid, so a new uid is generated and the padded image is uploaded again.
                        // Starting from 0, this allows at most four requests before the error
                        // below.
                        if (retryCount < 3) {
                            retryCount++
                            requestStyledBitmap(
                                bitmap,
                                emitter,
                                magicItem,
                                styleMod,
                                ""
                            )
                        } else {

                            retryCount = 0
                            if (!emitter.isDisposed) {
                                emitter.onSuccess(
                                    MagicDownloadResult.MagicDownloadError(
                                        magicItem = magicItem,
                                        error = Throwable("Server returned a null bitmap")
                                    )
                                )
                            }
                        }
                    }
                } else {
                    // Any non-2xx status is reported with its status message and is not retried.
                    retryCount = 0

                    /**
                     * Emit error result.
                     */

                    if (!emitter.isDisposed) {
                        emitter.onSuccess(
                            MagicDownloadResult.MagicDownloadError(
                                magicItem = magicItem,
                                error = Throwable(response.message)
                            )
                        )
                    }
                }
                }

            }
        })
    }
}
