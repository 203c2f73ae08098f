/*
 * Tests the gallery controller against a Robolectric MediaStore provider. Each test inserts rows
 * with a folder, date and size, registers PNG bytes for the returned uris, builds a
 * GalleryController for images, and checks what getMediaItems or GalleryPagingSource returns.
 * setUp clears the face detection database singleton and installs TestMediaStoreProvider before
 * any insert. tearDown closes and clears the singleton again, so no test sees face answers cached
 * by another. Pixels can only be registered after the insert, because the uri they are keyed by
 * comes from it.
 */
package com.elvalia.gallerylib.data.controller

import android.app.Application
import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.net.Uri
import android.provider.MediaStore
import androidx.paging.PagingSource
import androidx.test.core.app.ApplicationProvider
import com.elvalia.gallerylib.TestMediaStoreProvider
import com.elvalia.gallerylib.data.common.model.FaceDetectionConfig
import com.elvalia.gallerylib.data.common.model.GalleryMediaType
import com.elvalia.gallerylib.data.datasource.facedetection.local.FaceDetectionDatabase
import com.elvalia.gallerylib.data.paging.GalleryPagingSource
import gallerymodel.MediaItem
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The gallery's media listing (what its paging source loads page by page), on images the test
 * puts in MediaStore.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GalleryControllerTest {

    /**
     * The Robolectric application; its contentResolver reaches the provider installed in setUp.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        // Cleared so that the code under test opens its own database rather than one left over
        // from an earlier test.
        FaceDetectionDatabase.INSTANCE = null
        // Registers the test provider under MediaStore's authority, so inserts and queries on
        // EXTERNAL_CONTENT_URI land in it.
        Robolectric.setupContentProvider(TestMediaStoreProvider::class.java, MediaStore.AUTHORITY)
    }

    @After
    fun tearDown() {
        // INSTANCE stays null when no test code opened the database, hence the safe call.
        FaceDetectionDatabase.INSTANCE?.close()
        FaceDetectionDatabase.INSTANCE = null
    }

    /**
     * A 200 by 200 blue square; with a face, a skin-toned oval 80 wide and 100 tall (60..140 by
     * 50..150) sits in its middle.
     */
    private fun image(withFace: Boolean): Bitmap {
        val bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.rgb(32, 64, 192))
        if (withFace) {
            canvas.drawOval(RectF(60f, 50f, 140f, 150f), Paint().apply { color = Color.rgb(224, 172, 140) })
        }
        return bitmap
    }

    /**
     * The DATA path carries folder and date, for example "Camera" and 1000 give
     * /storage/emulated/0/Camera/IMG_1000.png. BUCKET_ID is the folder's hashCode, so rows of one
     * folder share a bucket. The !! fails the test if the provider returns no uri.
     */
    private fun insertImage(folder: String, dateAdded: Long, bitmap: Bitmap): Uri {
        val uri = app.contentResolver.insert(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            ContentValues().apply {
                put(MediaStore.MediaColumns.DATA, "/storage/emulated/0/$folder/IMG_$dateAdded.png")
                put(MediaStore.MediaColumns.BUCKET_ID, folder.hashCode().toString())
                put(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, folder)
                put(MediaStore.MediaColumns.DATE_ADDED, dateAdded)
                put(MediaStore.MediaColumns.SIZE, 1000L)
            }
        )!!
        servePixels(uri, bitmap)
        return uri
    }

    private fun servePixels(uri: Uri, bitmap: Bitmap) {
        // PNG is lossless, so the decoded pixels are the drawn ones.
        val bytes = ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        // The supplier builds a new stream over the same bytes on each call, so every read starts
        // at the first byte.
        shadowOf(app.contentResolver).registerInputStreamSupplier(uri) { ByteArrayInputStream(bytes) }
    }

    /**
     * Defaults give no face detection and no excluded folders; the media type is always IMAGE.
     */
    private fun controller(faceDetectionConfig: FaceDetectionConfig? = null, excludedFolders: List<String> = emptyList()) =
        GalleryController(app, GalleryControllerConfig(GalleryMediaType.IMAGE, faceDetectionConfig, excludedFolders))

    @Test
    fun listsTheImagesOfAFolderNewestFirst() {
        val older = insertImage("Camera", 1000L, image(false))
        // The Screenshots row's date falls between the two Camera rows, so the folder filter
        // rather than the dates must leave it out.
        insertImage("Screenshots", 2000L, image(false))
        val newer = insertImage("Camera", 3000L, image(false))

        // 50 is more than the three rows inserted, so one call returns everything that matches.
        val items = runBlocking { controller().getMediaItems(MediaPageRequest(0, 50, "Camera")) }

        // Newest first: 3000 before 1000, with Screenshots at 2000 missing.
        assertEquals(listOf(newer, older), items.map { it.media.uri })
        assertEquals(listOf("Camera", "Camera"), items.map { it.media.folderName })
    }

    @Test
    fun thePagingSourceLoadsPageAfterPageUntilAShortOne() {
        val oldest = insertImage("Camera", 1000L, image(false))
        val middle = insertImage("Screenshots", 2000L, image(false))
        val newest = insertImage("Camera", 3000L, image(false))
        // A page size of 2 over three rows forces a second, short page.
        val pagingSource = GalleryPagingSource(controller(), null, 2)

        // A Refresh with a null key loads the first page.
        val first = runBlocking { pagingSource.load(PagingSource.LoadParams.Refresh(null, 2, false)) } as PagingSource.LoadResult.Page<Int, MediaItem>
        // The first page's nextKey is what the Append continues from.
        val second = runBlocking { pagingSource.load(PagingSource.LoadParams.Append(first.nextKey!!, 2, false)) } as PagingSource.LoadResult.Page<Int, MediaItem>

        // With a null folder every folder is listed, so the pages are 3000 and 2000, then 1000.
        assertEquals(listOf(newest, middle), first.data.map { it.media.uri })
        assertEquals(listOf(oldest), second.data.map { it.media.uri })
        // The second page held one item, fewer than the 2 asked for, so no next page follows.
        assertNull(second.nextKey)
    }

    @Test
    fun allMediaLeavesOutTheExcludedFolders() {
        val camera = insertImage("Camera", 1000L, image(false))
        insertImage("Screenshots", 2000L, image(false))

        val items = runBlocking {
            // The excluded folder is written with slashes on both sides, as it appears inside the
            // DATA path. The excluded row is the newer one, so its absence is not a paging effect.
            controller(excludedFolders = listOf("/Screenshots/")).getMediaItems(MediaPageRequest(0, 50, null))
        }

        assertEquals(listOf(camera), items.map { it.media.uri })
    }

    @Test
    fun facesOnlyKeepsTheDetectorsAnswerAndCachesItInRoom() {
        // The face row is newer, so it is listed first.
        val face = insertImage("Camera", 2000L, image(true))
        val noFace = insertImage("Camera", 1000L, image(false))

        val items = runBlocking {
            controller(FaceDetectionConfig(Int.MAX_VALUE)).getMediaItems(MediaPageRequest(0, 50, null))
        }

        // Both rows are listed; only the face row carries a detection result.
        assertEquals(listOf(face, noFace), items.map { it.media.uri })
        assertEquals(1, items[0].faceDetectionResult!!.faceCount)
        assertNull(items[1].faceDetectionResult)
        // The cache is looked up by the uri's string form.
        val cached = runBlocking { FaceDetectionDatabase.INSTANCE!!.getFaceDetectionDao().findByPath(face.toString()) }
        assertNotNull(cached)
        assertEquals(1, cached.faceCount)

        // The second listing reads the cached answer, not the pixels.
        servePixels(face, image(false))
        // A new controller still uses the same FaceDetectionDatabase.INSTANCE; since the pixels
        // now hold no face, a count of 1 can only come from the stored row.
        val again = runBlocking {
            controller(FaceDetectionConfig(Int.MAX_VALUE)).getMediaItems(MediaPageRequest(0, 50, null))
        }
        assertEquals(1, again[0].faceDetectionResult!!.faceCount)
    }
}
