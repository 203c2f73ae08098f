package com.elvalia.filebox

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.elvalia.filebox.core.Record
import com.elvalia.filebox.recorder.client.RoomRecorderProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The file box's Room record store, one record per url. RoomRecorderProvider keeps one database
 * for the process, so the whole store is exercised in one test.
 */
@RunWith(RobolectricTestRunner::class)
class FileBoxRecordsTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    private fun record(url: String, lastReadAt: Long = 1_000L, etag: String = "\"v1\"") = Record(
        urlId = url,
        url = app.cacheDir.absolutePath + "/file_box/" + url.hashCode() + ".json",
        fileName = "catalog",
        encodedFileName = url.hashCode().toString(),
        fileExtension = ".json",
        createdAt = 500L,
        lastReadAt = lastReadAt,
        etag = etag,
        fileTotalSize = 120L
    )

    @Test
    fun recordsAreStoredReplacedTouchedAndDeletedByUrl() {
        val recorder = RoomRecorderProvider.getRecorder(app)
        val first = record("https://files.example/records/a.json")
        val second = record("https://files.example/records/b.json")

        recorder.create(first).blockingAwait()
        recorder.create(second).blockingAwait()
        assertEquals(first, recorder.read(first.urlId).blockingGet())

        // Storing the same url again replaces its record; serving it updates the last read time.
        recorder.create(record(second.urlId, etag = "\"v2\"")).blockingAwait()
        recorder.updateLastReadTime(9_000L, second.urlId).blockingAwait()
        assertEquals(record(second.urlId, lastReadAt = 9_000L, etag = "\"v2\""), recorder.read(second.urlId).blockingGet())
        assertEquals(1, recorder.readAll().blockingGet().count { it.urlId == second.urlId })

        // An unknown url reads as an empty record, and a read time update does not create it.
        val unknown = "https://files.example/records/unknown.json"
        recorder.updateLastReadTime(9_000L, unknown).blockingAwait()
        assertEquals("", recorder.read(unknown).blockingGet().urlId)

        recorder.deleteAll(listOf(first, second)).blockingAwait()
        assertEquals("", recorder.read(first.urlId).blockingGet().urlId)
        assertEquals("", recorder.read(second.urlId).blockingGet().urlId)
    }
}
