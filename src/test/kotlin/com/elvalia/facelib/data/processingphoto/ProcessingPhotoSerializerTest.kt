/*
 * Feeds ProcessingPhotoSerializer a stored file whose faceDetails entry cannot be read as a face
 * detail, and expects CorruptionException, the DataStore exception for unreadable stored data.
 */
package com.elvalia.facelib.data.processingphoto

import androidx.datastore.core.CorruptionException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The face editor's stored state read back from its file. */
@RunWith(RobolectricTestRunner::class)
class ProcessingPhotoSerializerTest {

    @Test
    fun unreadableFaceDetailIsReportedAsCorruption() {
        val stored = """{"faceDetails":["[1]"]}""".byteInputStream()
        assertThrows(CorruptionException::class.java) {
            runBlocking { ProcessingPhotoSerializer().readFrom(stored) }
        }
    }
}
