/*
 * Saves bitmaps through ExternalBitmapSaver, InternalBitmapSaver and the Rx-based BitmapSaver,
 * then decodes the written files to check their size and pixels. For the gallery, DeviceMediaStore
 * is registered under MediaStore.AUTHORITY: insert records the row and query answers a path. The
 * content resolver is given an output stream for the first row's uri, so the saver's bytes land in
 * a known file. The cache tests cover the path layout, refusing a name already taken, and retrying
 * after a failed write. NATIVE graphics mode makes compress and decode work on real pixels.
 */
package com.elvalia.android_core.bitmapsaver

import android.app.Application
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore
import androidx.test.core.app.ApplicationProvider
import app.data.resource.Resource
import bitmapsave.BitmapSaveRequest
import bitmapsave.BitmapSaveResult
import bitmapsave.BitmapSaver
import com.elvalia.android_core.R
import com.elvalia.android_core.bitmapsaver.common.FileExtension
import com.elvalia.android_core.bitmapsaver.external.ExternalBitmapSaver
import com.elvalia.android_core.bitmapsaver.internal.InternalBitmapSaveRequest
import com.elvalia.android_core.bitmapsaver.internal.InternalBitmapSaver
import com.elvalia.japperlib.data.Status
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BitmapSaversTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    /** The device's MediaStore: keeps the inserted rows and answers the file path of each. */
    class DeviceMediaStore : ContentProvider() {
        // Each insert is recorded as a copy, and a row's id is its 1-based position, so the first
        // insert gets id 1.
        val inserted = ArrayList<ContentValues>()
        val paths = HashMap<Uri, String>()
        var folder: File? = null

        override fun onCreate() = true

        override fun insert(uri: Uri, values: ContentValues?): Uri {
            inserted.add(ContentValues(values))
            val item = ContentUris.withAppendedId(uri, inserted.size.toLong())
            // The path answered later is folder/DISPLAY_NAME; values!! throws for an insert
            // without values.
            paths[item] = File(folder, values!!.getAsString(MediaStore.Images.Media.DISPLAY_NAME)).absolutePath
            return item
        }

        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor {
            val cursor = MatrixCursor(arrayOf(MediaStore.MediaColumns.DATA))
            // An unknown uri gives an empty cursor that has only the DATA column.
            paths[uri]?.let { cursor.addRow(arrayOf<Any>(it)) }
            return cursor
        }

        // Stubs: these answer no type, and delete and update change no rows.
        override fun getType(uri: Uri): String? = null
        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0
    }

    private fun solidBitmap(color: Int): Bitmap =
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }

    @Test
    fun savesABitmapToTheGalleryThroughMediaStore() {
        val mediaStore = Robolectric.setupContentProvider(DeviceMediaStore::class.java, MediaStore.AUTHORITY)
        // The folder must be set before saving, since insert builds the answered path from it.
        mediaStore.folder = File(app.filesDir, "Pictures").apply { mkdirs() }
        val firstItem = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1)
        val written = File(mediaStore.folder, "written.jpg")
        // The resolver hands out this stream for id 1, so the saver's bytes land in written.jpg
        // while the path it returns comes from the provider.
        shadowOf(app.contentResolver).registerOutputStream(firstItem, FileOutputStream(written))

        // If the save returns null, !! fails the test with a NullPointerException.
        val saved = runBlocking { ExternalBitmapSaver(app).saveBitmap(solidBitmap(Color.RED), FileExtension.JPEG) }!!

        val row = mediaStore.inserted.single()
        assertEquals("image/jpeg", row.getAsString(MediaStore.Images.Media.MIME_TYPE))
        assertEquals("Pictures/" + app.getString(R.string.external_save_folder_name), row.getAsString(MediaStore.Images.Media.RELATIVE_PATH))
        assertTrue(row.getAsString(MediaStore.Images.Media.DISPLAY_NAME).endsWith(".jpg"))
        // The returned file is the DATA path answered for row 1, not written.jpg, which holds the
        // bytes.
        assertEquals(mediaStore.paths[firstItem], saved.absolutePath)
        val decoded = BitmapFactory.decodeFile(written.absolutePath)
        assertEquals(40, decoded.width)
        assertEquals(30, decoded.height)
        val pixel = decoded.getPixel(20, 15)
        // Thresholds are used rather than exact red, because JPEG is lossy.
        assertTrue(Color.red(pixel) > 240 && Color.green(pixel) < 15 && Color.blue(pixel) < 15)
    }

    @Test
    fun aRecycledBitmapIsNotSavedToTheGallery() {
        val mediaStore = Robolectric.setupContentProvider(DeviceMediaStore::class.java, MediaStore.AUTHORITY)
        val bitmap = solidBitmap(Color.RED).apply { recycle() }

        assertNull(runBlocking { ExternalBitmapSaver(app).saveBitmap(bitmap, FileExtension.PNG) })
        // No row was inserted, so the recycled bitmap is rejected before MediaStore is touched.
        assertTrue(mediaStore.inserted.isEmpty())
    }

    @Test
    fun savesABitmapToTheCacheDirectory() {
        val request = InternalBitmapSaveRequest(solidBitmap(Color.BLUE), FileExtension.PNG, R.string.external_save_folder_name, "edit_1")

        val path = runBlocking { InternalBitmapSaver(app).saveBitmap(request) }!!

        // The expected path joins cacheDir, the folder name and the file name directly, with no
        // separator added between them.
        assertEquals(app.cacheDir.toString() + app.getString(R.string.external_save_folder_name) + "edit_1.png", path)
        // An exact match holds here because PNG is lossless.
        assertEquals(Color.BLUE, BitmapFactory.decodeFile(path).getPixel(5, 5))
    }

    @Test
    fun aCachedFileIsNeverOverwritten() {
        val saver = InternalBitmapSaver(app)
        val first = InternalBitmapSaveRequest(solidBitmap(Color.BLUE), FileExtension.PNG, R.string.external_save_folder_name, "edit_2")
        val path = runBlocking { saver.saveBitmap(first) }!!

        // copy keeps the same name, so only the bitmap differs.
        val second = first.copy(bitmap = solidBitmap(Color.GREEN))
        assertNull(runBlocking { saver.saveBitmap(second) })
        assertEquals(Color.BLUE, BitmapFactory.decodeFile(path).getPixel(5, 5))
    }

    @Test
    fun aFailedCacheWriteLeavesNoFileSoTheNameCanBeSavedAgain() {
        val saver = InternalBitmapSaver(app)
        // Quality 101 lies outside the 0..100 range that Bitmap.compress accepts, so compress
        // throws IllegalArgumentException and the save returns null.
        val failing = InternalBitmapSaveRequest(solidBitmap(Color.BLUE), FileExtension.JPEG, R.string.external_save_folder_name, "edit_3", quality = 101)
        assertNull(runBlocking { saver.saveBitmap(failing) })

        // The same name saves now; it would be refused if the failed write had left a file behind.
        val path = runBlocking { saver.saveBitmap(failing.copy(quality = 100)) }!!
        // The file is JPEG, so blue is checked against a threshold.
        assertTrue(Color.blue(BitmapFactory.decodeFile(path).getPixel(5, 5)) > 240)
    }

    @Test
    fun theRxSaverReportsLoadingThenTheSavedFile() {
        val request = BitmapSaveRequest(solidBitmap(Color.BLUE), ImageFileExtension.PNG, R.string.external_save_folder_name)

        // toList().blockingGet() collects every emission until the observable completes.
        val events: List<Resource<BitmapSaveResult>> = BitmapSaver(app).createSaveObservable(request).toList().blockingGet()

        // Exactly two events, with LOADING first.
        assertEquals(listOf(Status.LOADING, Status.SUCCESS), events.map { it.status })
        val savedPath = events[1].data!!.savedPath!!
        // The saved path equals the one buildFilePath computes for this request.
        assertEquals(request.buildFilePath(app), savedPath)
        assertEquals(Color.BLUE, BitmapFactory.decodeFile(savedPath).getPixel(5, 5))
    }
}
