/*
 * Stores a cached response's send and receive times, a body flag and its headers, and writes or
 * reads them as newline-separated text in one fixed order: sent time, received time, body flag,
 * header count, then that many "name: value" lines. The constructor reading a BufferedSource
 * expects exactly the layout that writeTo produces. The other constructor copies the fields from a
 * live Response. The cache-control and content-type values are parsed from the headers only when
 * first read.
 */
package app.cache2

import java.io.IOException
import kotlin.LazyThreadSafetyMode
import okhttp3.CacheControl
import okhttp3.Headers
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Response
import okio.BufferedSink
import okio.BufferedSource

class CacheEntry {
    /**
     * NONE mode takes no lock, so if two threads read this first at the same moment, the headers
     * may be parsed twice.
     */
    val cacheControl: CacheControl by lazy(LazyThreadSafetyMode.NONE) { CacheControl.parse(headers) }
    val contentType: MediaType? by lazy(LazyThreadSafetyMode.NONE) { headers["Content-Type"]?.toMediaTypeOrNull() }

    val sentAtMillis: Long
    val receivedAtMillis: Long
    val hasBody: Boolean

    val headers: Headers

    constructor(source: BufferedSource) {
        // readUtf8LineStrict throws EOFException when no newline is found, and toLong throws
        // NumberFormatException on text that is not a number.
        this.sentAtMillis = source.readUtf8LineStrict().toLong()
        this.receivedAtMillis = source.readUtf8LineStrict().toLong()
        // writeTo writes 1 or 0 here, but any positive number reads as true.
        this.hasBody = source.readUtf8LineStrict().toInt() > 0
        val headerCount = source.readUtf8LineStrict().toInt()
        val builder = Headers.Builder()
        for (i in 0 until headerCount) {
            val line = source.readUtf8LineStrict()
            // Each stored header line has the form "name:value"
            val index = line.indexOf(':')
            require(index != -1) { "Unexpected header: $line" }
            // For "Content-Type: text/plain", the name is "Content-Type" and the value passed on
            // is " text/plain".
            val name = line.substring(0, index).trim()
            val value = line.substring(index + 1)
            builder.add(name, value)
        }
        this.headers = builder.build()
    }

    constructor(response: Response) {
        this.sentAtMillis = response.m
        this.receivedAtMillis = response.n
        this.hasBody = response.g != null
        this.headers = response.headers
    }

    /**
     * Writes in the same order the reading constructor consumes.
     */
    @Throws(IOException::class)
    fun writeTo(sink: BufferedSink) {
        sink.writeDecimalLong(sentAtMillis)
        sink.writeByte('\n'.toInt())
        sink.writeDecimalLong(receivedAtMillis)
        sink.writeByte('\n'.toInt())
        sink.writeDecimalLong(if (hasBody) 1L else 0L)
        sink.writeByte('\n'.toInt())
        sink.writeDecimalLong(headers.size.toLong())
        sink.writeByte('\n'.toInt())
        for (i in 0 until headers.size) {
            sink.writeUtf8(headers.name(i))
            sink.writeUtf8(": ")
            sink.writeUtf8(headers.value(i))
            sink.writeByte('\n'.toInt())
        }
    }
}
