/*
 * Exercises the file box through the application's Picasso and through createFileBox, with
 * FileBoxFiles serving the bodies and counting requests per path. fetch subscribes to observeOnce
 * and blocks for the first Success or Error, so each call is one complete lookup. The cache time
 * given to fileBox decides the path taken: with seven days a stored record is served directly, and
 * with zero it is checked against the server. The Room recorder is read afterwards to check the
 * stored ETag, size and path.
 */
package com.elvalia.filebox

import android.app.Application
import android.graphics.Bitmap
import androidx.test.core.app.ApplicationProvider
import com.elvalia.filebox.core.DirectoryType
import com.elvalia.filebox.core.FileBox
import com.elvalia.filebox.core.FileBoxConfig
import com.elvalia.filebox.core.FileBoxRequest
import com.elvalia.filebox.core.FileBoxResponse
import com.elvalia.filebox.core.createFileBox
import com.elvalia.filebox.recorder.client.RoomRecorderProvider
import com.squareup.picasso.Picasso
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import photo.editor.picture.cartoon.face.maker.body.enhance.`object`.remover.eraser.PhotoApplication
import standin.FileBoxFiles
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.RandomAccessFile
import java.nio.channels.FileChannel
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

/**
 * The file box as the program uses it: the application's Picasso loads remote images through it,
 * and its records decide when a stored file is served, revalidated by ETag or downloaded again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PhotoApplication::class)
class FileBoxImplTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    private fun fileBox(cacheTime: Long) =
        createFileBox(app, FileBoxConfig(cacheTime, DirectoryType.CACHE))

    /**
     * Responses other than Success or Error are skipped. The 60 s timeout turns a stalled lookup
     * into an error instead of a hang.
     */
    private fun FileBox.fetch(url: String): FileBoxResponse =
        observeOnce(FileBoxRequest(url))
            .filter { it is FileBoxResponse.Success || it is FileBoxResponse.Error }
            .timeout(60, TimeUnit.SECONDS)
            .blockingFirst()

    @Test
    fun theAppsImageLoaderDownloadsARemoteImageIntoTheFileBox() {
        val png = ByteArrayOutputStream().also {
            Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        val url = FileBoxFiles.serve("picasso/tile.png", png, "\"t1\"")

        // Picasso's blocking get() must not run on the main thread.
        var bitmap: Bitmap? = null
        var failure: Throwable? = null
        // Throwables are caught on the worker thread so the test thread can assert on them; join
        // waits at most 60 s.
        thread { try { bitmap = Picasso.get().load(url).get() } catch (e: Throwable) { failure = e } }.join(60_000)

        assertEquals(null, failure)
        assertEquals(6, bitmap!!.width)
        assertEquals(4, bitmap!!.height)
        assertEquals(1, FileBoxFiles.requestCount("picasso/tile.png"))
        val record = RoomRecorderProvider.getRecorder(app).read(url).blockingGet()
        assertEquals("\"t1\"", record.etag)
        assertEquals(png.size.toLong(), record.fileTotalSize)
        // The record's url field holds the stored file's path, so reading it must return exactly
        // the bytes served.
        assertArrayEquals(png, File(record.url).readBytes())
    }

    @Test
    fun aFreshCompleteFileIsServedFromTheBoxWithoutARequest() {
        val body = "{\"tiles\":[1,2]}".toByteArray()
        val url = FileBoxFiles.serve("rules/fresh.json", body, "\"f1\"")
        // Seven days keeps the second fetch inside the window, so the record is served without
        // asking the server.
        val box = fileBox(TimeUnit.DAYS.toMillis(7))

        val first = box.fetch(url) as FileBoxResponse.Success
        val second = box.fetch(url) as FileBoxResponse.Success

        assertEquals(1, FileBoxFiles.requestCount("rules/fresh.json"))
        assertEquals(first.record.filePath, second.record.filePath)
        assertArrayEquals(body, File(second.record.filePath).readBytes())
    }

    @Test
    fun anExpiredFileIsKeptWhileItsETagMatchesAndReplacedWhenItChanges() {
        val url = FileBoxFiles.serve("rules/expired.json", "old".toByteArray(), "\"e1\"")
        // A cache time of 0 makes every fetch after the first consult the server: three fetches,
        // three requests.
        val box = fileBox(0L)
        val path = (box.fetch(url) as FileBoxResponse.Success).record.filePath

        // Same ETag: the stored file stands, although the server's body differs.
        FileBoxFiles.serve("rules/expired.json", "new".toByteArray(), "\"e1\"")
        assertTrue(box.fetch(url) is FileBoxResponse.Success)
        assertEquals("old", File(path).readText())

        // A new ETag: downloaded again, into a new file; a reader that mapped the old one (as a
        // typeface maps its font file) still reads it whole.
        val mapped = FileInputStream(path).channel.use { it.map(FileChannel.MapMode.READ_ONLY, 0, 3) }
        FileBoxFiles.serve("rules/expired.json", "newer".toByteArray(), "\"e2\"")
        assertTrue(box.fetch(url) is FileBoxResponse.Success)
        assertEquals("newer", File(path).readText())
        assertEquals("old", Charsets.UTF_8.decode(mapped).toString())
        assertEquals(3, FileBoxFiles.requestCount("rules/expired.json"))
        assertEquals("\"e2\"", RoomRecorderProvider.getRecorder(app).read(url).blockingGet().etag)
    }

    @Test
    fun aPartialFileIsDownloadedAgainEvenWithAMatchingETag() {
        // 5000 bytes of a repeating 0..250 pattern, so a truncated or misordered copy cannot
        // match.
        val body = ByteArray(5000) { (it % 251).toByte() }
        val url = FileBoxFiles.serve("rules/partial.bin", body, "\"p1\"")
        val box = fileBox(TimeUnit.DAYS.toMillis(7))
        val path = (box.fetch(url) as FileBoxResponse.Success).record.filePath

        // Cuts the stored file to 1200 of its 5000 bytes and leaves the record untouched.
        RandomAccessFile(path, "rw").use { it.setLength(1200) }

        // The seven-day window and the unchanged ETag would both allow serving, yet the short file
        // is downloaded again: two requests in all.
        assertTrue(box.fetch(url) is FileBoxResponse.Success)
        assertArrayEquals(body, File(path).readBytes())
        assertEquals(2, FileBoxFiles.requestCount("rules/partial.bin"))
    }

    @Test
    fun aMissingFileEndsInAnErrorAndLeavesNoRecord() {
        val url = FileBoxFiles.serve("rules/present.json", "x".toByteArray(), null)
            .replace("present.json", "absent.json")

        val response = fileBox(TimeUnit.DAYS.toMillis(7)).fetch(url)

        assertTrue(response is FileBoxResponse.Error)
        // An empty urlId is how the recorder reads a url it holds no record for.
        assertEquals("", RoomRecorderProvider.getRecorder(app).read(url).blockingGet().urlId)
    }
}
