package app.cache2

import java.io.IOException
import kotlin.LazyThreadSafetyMode
import okhttp3.CacheControl
import okhttp3.Headers
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Response
import okio.g0_2
import okio.h0_2

class CacheEntry {
    /**
     * Parsed on first access, without synchronization.
     */
    val cacheControl: CacheControl by lazy(LazyThreadSafetyMode.NONE) { CacheControl.parse(headers) }
    val contentType: MediaType? by lazy(LazyThreadSafetyMode.NONE) { headers["Content-Type"]?.toMediaTypeOrNull() }

    val sentAtMillis: Long
    val receivedAtMillis: Long
    val hasBody: Boolean

    val headers: Headers

    /**
     * Reads what writeTo produces: sent time, received time, body flag, header count, then one
     * line per header.
     */
    constructor(source: h0_2) {
        this.sentAtMillis = source.D0().toLong()
        this.receivedAtMillis = source.D0().toLong()
        // Any count above zero means a body; writeTo stores 1 or 0.
        this.hasBody = source.D0().toInt() > 0
        val headerCount = source.D0().toInt()
        val builder = Headers.Builder()
        for (i in 0 until headerCount) {
            val line = source.D0()
            // Each stored header line has the form "name:value"
            val index = line.indexOf(':')
            // A stored header line without a colon fails with IllegalArgumentException.
            require(index != -1) { "Unexpected header: $line" }
            val name = line.substring(0, index).trim()
            // Only the name is trimmed, so the value keeps the space writeTo puts after the colon.
            val value = line.substring(index + 1)
            builder.d(name, value)
        }
        this.headers = builder.build()
    }

    constructor(response: Response) {
        this.sentAtMillis = response.m
        this.receivedAtMillis = response.n
        this.hasBody = response.g != null
        this.headers = response.headers
    }

    @Throws(IOException::class)
    fun writeTo(sink: g0_2) {
        sink.i1(sentAtMillis)
        sink.writeByte('\n'.toInt())
        sink.i1(receivedAtMillis)
        sink.writeByte('\n'.toInt())
        sink.i1(if (hasBody) 1L else 0L)
        sink.writeByte('\n'.toInt())
        sink.i1(headers.size.toLong())
        sink.writeByte('\n'.toInt())
        for (i in 0 until headers.size) {
            sink.h0(headers.c(i))
            sink.h0(": ")
            sink.h0(headers.e(i))
            sink.writeByte('\n'.toInt())
        }
    }
}
