package clientimpl

import app.download.DownloaderClientConfig
import app.download.ImageRequest
import app.download.ImageResponse
import app.download.SingleProvider
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.internal.operators.single.SingleCreate
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * Fetches a url with OkHttp. The response hands over the open body stream, its length (-1 when
 * the server sent none) and the ETag header (empty when absent); the reader closes the stream.
 */
class DownloaderClient(config: DownloaderClientConfig) : SingleProvider {

    private val okHttpClient = OkHttpClient.Builder()
        .connectTimeout(config.connectionTimeoutInMillis, TimeUnit.MILLISECONDS)
        .readTimeout(config.readTimeoutInMillis, TimeUnit.MILLISECONDS)
        .build()

    override fun createSingle(request: ImageRequest): SingleCreate<ImageResponse> {
        return SingleCreate(SingleOnSubscribe { emitter: SingleEmitter<ImageResponse> ->
            val call = okHttpClient.newCall(Request.Builder().url(request.url).build())
            // Once the body is handed over, the reader owns it: the end of the Single must not
            // cancel the call under it.
            var delivered = false
            emitter.setCancellable { if (!delivered) call.cancel() }
            try {
                val response = call.execute()
                val body = response.body
                if (!response.isSuccessful || body == null) {
                    response.close()
                    emitter.tryOnError(IOException("HTTP ${response.code} for ${request.url}"))
                } else {
                    delivered = true
                    emitter.onSuccess(
                        ImageResponse(
                            request,
                            body.byteStream(),
                            body.contentLength(),
                            response.header("ETag").orEmpty()
                        )
                    )
                }
            } catch (exc: IOException) {
                emitter.tryOnError(exc)
            }
        })
    }
}
