package com.elvalia.croppylib.cropview

import android.graphics.Bitmap
import com.elvalia.imagesketchlib.sketchdownloader.SketchDownloader
import com.elvalia.imagesketchlib.sketchdownloader.SketchResponseCallback
import com.elvalia.imagesketchlib.sketchdownloader.SketchResult
import com.elvalia.securitylib.SecurityLib
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.ByteArrayOutputStream

/**
 * Uploads the photo to the sketch service (multipart POST of a JPEG) and hands the answer, an SVG
 * of line art, to [SketchResponseCallback]. Emits Loading first; the call is kept on the
 * downloader so it can be cancelled, and disposing the stream cancels it too.
 */
class SketchXHttpRequest(
    private val bitmap: Bitmap,
    private val downloader: SketchDownloader
) : ObservableOnSubscribe<SketchResult> {

    override fun subscribe(emitter: ObservableEmitter<SketchResult>) {
        emitter.onNext(SketchResult.Loading)

        val imageBytes = ByteArrayOutputStream().use {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it)
            it.toByteArray()
        }
        val body = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("packageName", downloader.context.packageName)
            .addFormDataPart(
                "image",
                "image.jpg",
                imageBytes.toRequestBody("image/jpeg".toMediaType())
            )
            .build()

        // The imagesketchlib.sketch.baseUrl setting points the request elsewhere (the local
        // stand-in).
        val url = (System.getProperty(BASE_URL_PROPERTY)?.toHttpUrlOrNull()?.newBuilder()
            ?: HttpUrl.Builder().scheme("https").host("sketch.example"))
            .addPathSegment("sketch")
            .addPathSegment("v1")
            .addPathSegment("process")
            .build()

        val request = Request.Builder()
            .url(url)
            .addHeader("X-Sketch-Token", SecurityLib.getToken(downloader.context))
            .post(body)
            .build()

        val call = downloader.httpClient.newCall(request)
        downloader.call = call
        emitter.setCancellable { call.cancel() }
        call.enqueue(SketchResponseCallback(bitmap, downloader, emitter))
    }

    companion object {
        const val BASE_URL_PROPERTY = "imagesketchlib.sketch.baseUrl"
    }
}
