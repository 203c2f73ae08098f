/*
 * Builds GalleryFragmentViewModel straight from the initializer the fragment gives its view model
 * factory, with only the application in the creation extras. Tests then drive it through its
 * public calls: permission changes, item selection, camera and system-picker results, and
 * completing a multiple selection. Results and folder lists come out through LiveData. awaitValue
 * idles the main looper until a background load posts a value, while settle is enough for work
 * that stays on the main thread. Each test gets a fresh test MediaStore provider and a cleared
 * face detection database singleton.
 */
package com.elvalia.gallerylib.ui

import android.app.Application
import android.content.ContentValues
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import androidx.core.content.FileProvider
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.test.core.app.ApplicationProvider
import app.gallery3.MediaListItemViewState
import com.elvalia.gallerylib.R
import com.elvalia.gallerylib.TestMediaStoreProvider
import com.elvalia.gallerylib.data.datasource.facedetection.local.FaceDetectionDatabase
import com.elvalia.gallerylib.ui.common.data.GallerySelectionType
import com.elvalia.gallerylib.ui.common.data.MediaUriData
import com.elvalia.gallerylib.ui.common.data.StoragePermissionState
import gallery.result.GalleryResult
import gallerymodel.GalleryMediaData
import gallerymodel.MediaItem
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The gallery's view model, built with the initializer the gallery fragment gives its view model
 * factory, on images the test puts in MediaStore.
 */
@RunWith(RobolectricTestRunner::class)
class GalleryFragmentViewModelTest {

    /**
     * Its contentResolver reaches the provider installed in setUp; it is also the application
     * handed to the view model.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        FaceDetectionDatabase.INSTANCE = null
        // Registers the test provider under MediaStore's authority, so inserts and queries on
        // EXTERNAL_CONTENT_URI land in it.
        Robolectric.setupContentProvider(TestMediaStoreProvider::class.java, MediaStore.AUTHORITY)
    }

    /**
     * No saved state and no face detection: the selection starts empty apart from any preselected
     * uris.
     */
    private fun viewModel(selectionType: GallerySelectionType): GalleryFragmentViewModel {
        val initializer = GalleryFragmentViewModel.getInitializer(
            excludedFolders = emptyList(),
            faceDetectionConfig = null,
            savedStateSelectedMediaListViewState = null,
            gallerySelectionType = selectionType,
            pageCount = 50
        )
        val extras = MutableCreationExtras().apply {
            set(ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY, app)
        }
        // The initializer is an extension on CreationExtras, so it is called on extras that hold
        // the application.
        return extras.initializer()
    }

    /**
     * No _ID is given, so the provider chooses the row id.
     */
    private fun insertImage(folder: String, dateAdded: Long): Uri =
        app.contentResolver.insert(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            ContentValues().apply {
                put(MediaStore.MediaColumns.DATA, "/storage/emulated/0/$folder/IMG_$dateAdded.jpg")
                put(MediaStore.MediaColumns.BUCKET_ID, folder.hashCode().toString())
                put(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, folder)
                put(MediaStore.MediaColumns.DATE_ADDED, dateAdded)
                put(MediaStore.MediaColumns.SIZE, 1000L)
            }
        )!!

    private fun settle() {
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Waits for work that runs off the main thread and then posts back to it. */
    private fun <T> awaitValue(liveData: LiveData<T>): T {
        val deadline = System.currentTimeMillis() + 60000
        // Stops on a value or after 60 s; if the value is still null, the !! below fails the test.
        while (liveData.value == null && System.currentTimeMillis() < deadline) {
            settle()
            Thread.sleep(10)
        }
        return liveData.value!!
    }

    @Test
    fun withAccessTheGalleryListsTheMediaStoreFoldersAfterAllPhotos() {
        insertImage("Camera", 1000L)
        insertImage("Screenshots", 2000L)
        insertImage("Camera", 3000L)
        val viewModel = viewModel(GallerySelectionType.Single())

        // Loading starts only once full access is reported.
        viewModel.onStoragePermissionStateChanged(StoragePermissionState.FULL_ACCESS)

        val folders = awaitValue(viewModel.folderListLiveData)
        // An all-media entry leads, then the MediaStore folders.
        assertEquals(
            listOf(app.getString(R.string.gallerylib_all_medias), "Camera", "Screenshots"),
            folders.items.map { it.folderItem.folderName }
        )
        // The all-media entry's preview is the DATA path of the newest row, Camera at 3000.
        assertEquals("/storage/emulated/0/Camera/IMG_3000.jpg", folders.items[0].folderItem.previewFileUri)
        // The all-media entry, with id "all", starts out selected.
        assertEquals("all", awaitValue(viewModel.selectedFolderLiveData).folderItem.folderId)
    }

    @Test
    fun deniedAccessShowsTheDeniedStateAndLoadsNoFolders() {
        insertImage("Camera", 1000L)
        val viewModel = viewModel(GallerySelectionType.Single())
        // Gives the LiveData an active observer; LiveData built with transformations computes its
        // value only while observed.
        viewModel.galleryPermissionStateLiveData.observeForever { }

        viewModel.onStoragePermissionStateChanged(StoragePermissionState.DENIED)
        settle()

        assertEquals(GalleryPermissionState.DENIED, viewModel.galleryPermissionStateLiveData.value)
        // A denial loads nothing, so the folder list never gets a value.
        assertNull(viewModel.folderListLiveData.value)
    }

    @Test
    fun aSinglePickResultsInThePickedMedia() {
        val uri = insertImage("Camera", 1000L)
        val viewModel = viewModel(GallerySelectionType.Single())

        // The item's id is set by hand to 1, and it is this id, not the uri's, that the result
        // carries.
        viewModel.onMediaItemSelected(
            MediaListItemViewState(MediaItem(GalleryMediaData(1L, uri, "Camera", 1000L), null), 0, -1, false)
        )
        settle()

        assertEquals(
            GalleryResult.Success(GalleryFragmentResult.Selected.SingleSelection.CustomGallery(uri, 1L)),
            viewModel.galleryResultLiveData.value
        )
    }

    @Test
    fun theCameraShootsIntoAFileProviderUriAndThatUriIsTheResult() {
        val viewModel = viewModel(GallerySelectionType.Single())

        // The camera uri comes from a FileProvider under the package name plus ".provider", and
        // its file is created in the app's external Pictures directory.
        val uri = viewModel.createCameraPhotoUri()!!
        assertEquals(app.packageName + ".provider", uri.authority)
        assertTrue(File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), uri.lastPathSegment!!).exists())

        // The camera result is passed back with the same uri, and the result carries it with a
        // null id.
        viewModel.onCameraResult(uri)
        settle()
        assertEquals(
            GalleryResult.Success(GalleryFragmentResult.Selected.SingleSelection.Camera(uri, null)),
            viewModel.galleryResultLiveData.value
        )
    }

    @Test
    fun aMultiplePickTakesNoMoreThanItsMaximum() {
        val preselected = Uri.parse("content://media/external/images/media/7")
        val picked = (1..4).map { Uri.parse("content://picker/$it") }
        // One preselected uri under a maximum of 3 leaves room for two more.
        val viewModel = viewModel(
            GallerySelectionType.Multiple(minCount = 1, maxCount = 3, preselectedUris = listOf(MediaUriData(preselected, 7L)))
        )
        // One of three taken, so the limit is not yet reached.
        assertFalse(viewModel.isSelectionLimitReached())

        // Four uris are offered; only the first two fit.
        viewModel.onNativeGalleryResult(picked)
        settle()
        assertTrue(viewModel.isSelectionLimitReached())

        viewModel.onMultipleMediaSelectionCompleted()
        settle()
        // The preselected uri keeps its id 7 and comes first; the two system-picker uris follow
        // with null ids.
        assertEquals(
            GalleryResult.Success(
                GalleryFragmentResult.Selected.MultipleSelection(
                    listOf(MediaUriData(preselected, 7L), MediaUriData(picked[0], null), MediaUriData(picked[1], null))
                )
            ),
            viewModel.galleryResultLiveData.value
        )
    }
}
