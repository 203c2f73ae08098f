/*
 * Calls DownloaderClient directly against files served by FileBoxFiles, checking the response's
 * ETag, length and body, and the IOException for a path that was never served. A third test hands
 * SyncFileFilter.filterChangedFiles a list of download records and a list of files on disk, and
 * checks which files it returns to be downloaded again.
 */
package com.elvalia.filebox

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.download.DownloaderClientConfig
import app.download.ImageRequest
import clientimpl.DownloaderClient
import com.elvalia.filebox.core.ContentLengthType
import com.elvalia.filebox.core.DownloadRecord
import com.elvalia.filebox.core.sync.SyncFileFilter
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.FileBoxFiles
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * What the file box's downloads rest on: the HTTP client (body, length and ETag from the server)
 * and the check that finds partial files to download again.
 */
@RunWith(RobolectricTestRunner::class)
class FileBoxDownloadTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    private val client = DownloaderClient(DownloaderClientConfig(60_000L, 60_000L))

    @Test
    fun theClientFetchesTheFileWithItsLengthAndETag() {
        val body = "{\"items\":[1,2,3]}".toByteArray()
        val url = FileBoxFiles.serve("client/catalog.json", body, "\"abc\"")

        val response = client.createSingle(ImageRequest(url)).blockingGet()

        assertEquals("\"abc\"", response.etag)
        assertEquals(body.size.toLong(), response.contentLength)
        assertArrayEquals(body, response.inputStream.use { it.readBytes() })
        // One request shows the body, length and ETag all came from a single fetch.
        assertEquals(1, FileBoxFiles.requestCount("client/catalog.json"))
    }

    @Test
    fun aMissingETagIsEmptyAndAMissingFileFails() {
        val url = FileBoxFiles.serve("client/plain.bin", byteArrayOf(1, 2), null)
        val response = client.createSingle(ImageRequest(url)).blockingGet()
        // The body is closed unread; only the ETag is checked here.
        response.inputStream.close()
        assertEquals("", response.etag)

        // Same server and folder, but a name that was never served.
        val missing = url.replace("plain.bin", "nothing.bin")
        client.createSingle(ImageRequest(missing)).test()
            .awaitDone(60, TimeUnit.SECONDS)
            .assertError(IOException::class.java)
    }

    @Test
    fun onlyUnrecordedAndPartialFilesAreSyncedAgain() {
        val folder = File(app.cacheDir, "sync").apply { mkdirs() }
        fun file(name: String, size: Int) = File(folder, name).apply { writeBytes(ByteArray(size)) }
        // Only the file and contentLength vary between records; the other fields are fixed.
        fun record(file: File, length: Long) = DownloadRecord(
            url = "https://files.example/" + file.name,
            originalFilePath = file.absolutePath,
            fileName = file.name,
            encodedFileName = file.name,
            fileExtension = ".bin",
            lastDownloadedAt = 0L,
            lastModifiedAt = 0L,
            etag = "",
            contentLength = length
        )
        val complete = file("complete.bin", 1000)
        val partial = file("partial.bin", 400)
        val unknownLength = file("unknown.bin", 10)
        val unrecorded = file("unrecorded.bin", 10)

        // Trace: complete.bin has 1000 bytes against 1000 recorded, so it is left out. partial.bin
        // has 400 against 1000, so it is returned. unknown.bin has an unknown recorded length and
        // is left out despite its 10 bytes. unrecorded.bin has no record and is returned. The
        // result keeps the order of the file list.
        val changed = SyncFileFilter.filterChangedFiles(
            listOf(
                record(complete, 1000L),
                record(partial, 1000L),
                record(unknownLength, ContentLengthType.UNKNOWN.lengthValue)
            ),
            listOf(complete, partial, unknownLength, unrecorded)
        )

        assertEquals(listOf(partial, unrecorded), changed)
    }
}
