/*
 * Backs the gallery picker screen: it turns storage permission events into a folder list, pages
 * the chosen folder's media through Paging, and keeps the user's picked items in one state flow. A
 * granted or partial permission event loads the folders and selects the synthetic "all" folder,
 * and that selection drives the pager. The paged items are combined with the selection flow so
 * each item carries its pick count and position. Single selection publishes a result as soon as
 * something is picked; multiple selection adds to the list until onMultipleMediaSelectionCompleted
 * publishes it.
 */
package com.elvalia.gallerylib.ui

import android.net.Uri
import android.os.Environment
import android.util.Log
import com.elvalia.initlib.libraries.LyrebirdErrorReporter
import androidx.core.content.FileProvider
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.filter
import androidx.paging.map
import camera.CameraFileCreator
import com.elvalia.gallerylib.data.common.model.FaceDetectionConfig
import com.elvalia.gallerylib.data.common.model.GalleryMediaType
import com.elvalia.gallerylib.data.controller.GalleryController
import com.elvalia.gallerylib.data.controller.GalleryControllerConfig
import com.elvalia.gallerylib.data.paging.GalleryPagingSource
import com.elvalia.gallerylib.ui.common.data.GallerySelectionApp
import com.elvalia.gallerylib.ui.common.data.GallerySelectionType
import com.elvalia.gallerylib.ui.common.data.MediaUriData
import com.elvalia.gallerylib.ui.common.data.StoragePermissionState
import com.elvalia.gallerylib.ui.view.selectedlist.SelectedMediaItemViewState
import com.elvalia.gallerylib.ui.view.selectedlist.SelectedMediaListViewState
import app.gallery2.GalleryFolderItem
import app.color.FoldersListItemViewState as FolderItemViewState
import app.color.FoldersListViewState
import com.elvalia.gallerylib.R
import gallerymodel.MediaItem as GalleryMediaItem
import app.gallery3.MediaListItemViewState
import gallery.result.GalleryResult
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Holds all picker state for one screen; it is built by the lambda from getInitializer, which
 * supplies its collaborators.
 */
internal class GalleryFragmentViewModel constructor(
    private val galleryController: GalleryController,
    /**
     * Selection restored from saved state. For multiple selection it is used
     * instead of the preselected uris of the selection type.
     */
    savedStateSelectedMediaListViewState: SelectedMediaListViewState?,
    val galleryPermissionStateProducer: PermissionState,
    private val galleryFolderItemAllProvider: FolderItemAllProvider,
    private val cameraFileCreator: CameraFileCreator,
    val gallerySelectionType: GallerySelectionType,
    private val pageCount: Int
) : ViewModel() {

    /**
     * Holds the picked items. Each entry gets a random UUID, so the same uri can be picked more
     * than once and still form separate entries. The initial (0, 0, empty) value stays in place
     * for non-multiple selection types.
     */
    val selectedMediaListState =
        MutableStateFlow(SelectedMediaListViewState(0, 0, emptyList()))
    val selectedMediaListStateFlow: StateFlow<SelectedMediaListViewState> = selectedMediaListState

    val folderListMutableLiveData = MutableLiveData<FoldersListViewState>()
    val folderListLiveData: LiveData<FoldersListViewState> = folderListMutableLiveData

    val selectedFolderMutableLiveData = MutableLiveData<FolderItemViewState>()
    val selectedFolderLiveData: LiveData<FolderItemViewState> = selectedFolderMutableLiveData

    private val galleryResultMutableLiveData = MutableLiveData<GalleryResult>(GalleryResult.Cancelled)
    val galleryResultLiveData: LiveData<GalleryResult> = galleryResultMutableLiveData

    /**
     * Collected in viewModelScope's context, so it stops delivering once the view model is
     * cleared.
     */
    val galleryPermissionStateLiveData =
        galleryPermissionStateProducer.publicEvents.asLiveData(viewModelScope.coroutineContext)

    /**
     * Set from outside and only read when a single native gallery result is published.
     */
    var selectedGallerySelectionApp: GallerySelectionApp = GallerySelectionApp.NativeApp

    /**
     * flatMapLatest drops the old pager whenever a new folder is chosen. cachedIn sits before
     * combine, so a selection change re-maps the cached pages without reloading them. For picks
     * [A, B, A], item A gets count 2 and index 0, while an unpicked item gets count 0 and index
     * -1.
     */
    val mediaListViewState = combine(
        selectedFolderLiveData.asFlow()
            .flatMapLatest { folderItemViewState ->
                Pager(PagingConfig(pageCount)) {
                    val folderItem = folderItemViewState.folderItem
                    // The "all" folder loads media without a folder filter.
                    val folderName =
                        if (folderItem.folderId == "all") null else folderItemViewState.folderItem.folderName
                    GalleryPagingSource(galleryController, folderName, pageCount)
                }.flow
            }
            .map { filterFaceDetection(it) }
            .cachedIn(viewModelScope),
        selectedMediaListStateFlow
    ) { pagingData, selectedUris ->
        pagingData.map { galleryMediaItem ->
            val selectedCount = selectedUris.selectedItems
                .filter { it.uri == galleryMediaItem.media.uri }
                .size
            val selectedIndex = selectedUris.selectedItems
                .indexOfFirst { it.uri == galleryMediaItem.media.uri }
            // True only for multiple selection that allows duplicates; otherwise the count is
            // computed but not meant to be shown.
            val showSelectionCount =
                gallerySelectionType is GallerySelectionType.Multiple && gallerySelectionType.allowDuplicatedSelection
            MediaListItemViewState(galleryMediaItem, selectedCount, selectedIndex, showSelectionCount)
        }
    }

    /**
     * The selection is set before the permission collector starts, so the first media list already
     * reflects it.
     */
    init {
        if (gallerySelectionType is GallerySelectionType.Multiple) {
            if (savedStateSelectedMediaListViewState != null) {
                selectedMediaListState.value = savedStateSelectedMediaListViewState
            } else {
                // Example: two preselected uris become two entries with fresh UUIDs, keeping their
                // mediaIds.
                val preselected = gallerySelectionType.preselectedUris
                val preselectedItems = ArrayList<SelectedMediaItemViewState>(preselected.size)
                for (preselectedUri in preselected) {
                    preselectedItems.add(
                        SelectedMediaItemViewState(
                            UUID.randomUUID().toString(),
                            preselectedUri.uri,
                            preselectedUri.mediaId
                        )
                    )
                }
                // minCount is only set here; later updates copy the state and keep it.
                val smallest = gallerySelectionType.minCount
                val largest = gallerySelectionType.maxCount
                selectedMediaListState.value = SelectedMediaListViewState(smallest, largest, preselectedItems)
            }
        }

        // initializeGallery launches its own coroutine, so collectLatest does not cancel it. Each
        // granted or partial emission therefore reloads the folders and selects "all" again.
        viewModelScope.launch {
            galleryPermissionStateProducer.publicEvents.collectLatest {
                if (it.isGrantedOrPartial) {
                    initializeGallery()
                }
            }
        }
    }

    fun onMediaItemSelected(mediaListItemViewState: MediaListItemViewState) {
        viewModelScope.launch {
            val uri = mediaListItemViewState.mediaItem.media.uri
            val mediaId = mediaListItemViewState.mediaItem.media.mediaId
            // Any non-multiple type publishes the tapped item at once and leaves the selection
            // list untouched.
            if (gallerySelectionType !is GallerySelectionType.Multiple) {
                galleryResultMutableLiveData.value = GalleryResult.Success(
                    GalleryFragmentResult.Selected.SingleSelection.CustomGallery(uri, mediaId)
                )
            } else {
                // A tap always appends a new entry, even for a uri already picked, and refreshes
                // maxSelectionCount from the selection type.
                val selectedMediaListViewState = selectedMediaListState.value
                val updatedItems = selectedMediaListViewState.selectedItems.toMutableList()
                updatedItems.add(
                    SelectedMediaItemViewState(
                        UUID.randomUUID().toString(),
                        uri,
                        mediaId
                    )
                )
                selectedMediaListState.value = selectedMediaListViewState.copy(
                    selectedItems = updatedItems,
                    maxSelectionCount = gallerySelectionType.maxCount
                )
            }
        }
    }

    fun onSelectedItemRemoved(itemViewState: MediaListItemViewState) {
        viewModelScope.launch {
            val selectedMediaListViewState = selectedMediaListState.value
            val updatedItems = selectedMediaListViewState.selectedItems.toMutableList()
            // Removes every entry with that uri. From [A, B, A], removing A leaves [B].
            updatedItems.removeAll { it.uri == itemViewState.mediaItem.media.uri }
            selectedMediaListState.value = selectedMediaListViewState.copy(selectedItems = updatedItems)
        }
    }

    fun onCameraResult(cameraPhotoUri: Uri) {
        viewModelScope.launch {
            // Dismissed is set before Success. setValue dispatches synchronously on the main
            // thread, so an active observer receives both values in that order.
            if (gallerySelectionType !is GallerySelectionType.Multiple) {
                galleryResultMutableLiveData.value = GalleryResult.Dismissed
                galleryResultMutableLiveData.value = GalleryResult.Success(
                    GalleryFragmentResult.Selected.SingleSelection.Camera(cameraPhotoUri, null)
                )
            } else {
                // The camera photo has no mediaId, so it goes through appendSelectedUris.
                appendSelectedUris(listOf(cameraPhotoUri))
            }
        }
    }

    fun onNativeGalleryResult(selectedMediaUris: List<Uri>) {
        viewModelScope.launch {
            if (gallerySelectionType !is GallerySelectionType.Multiple) {
                // An empty result list publishes nothing, and the result stays at its previous
                // value.
                val uri = selectedMediaUris.firstOrNull()
                if (uri != null) {
                    galleryResultMutableLiveData.value = GalleryResult.Dismissed
                    galleryResultMutableLiveData.value = GalleryResult.Success(
                        GalleryFragmentResult.Selected.SingleSelection.NativeGallery(
                            uri,
                            null,
                            selectedGallerySelectionApp
                        )
                    )
                }
            } else {
                val selectedMediaListViewState = selectedMediaListState.value
                // Only as many uris as still fit into the selection are taken.
                val remainingCount =
                    selectedMediaListViewState.maxSelectionCount - selectedMediaListViewState.selectedItems.size
                // Example: with a maximum of 5 and 3 already picked, only the first 2 returned
                // uris are appended. With 0 remaining, nothing is appended.
                appendSelectedUris(selectedMediaUris.take(remainingCount))
            }
        }
    }

    /**
     * Publishes the picks in selection order. Duplicates are kept, and mediaId is null for camera
     * and native gallery entries.
     */
    fun onMultipleMediaSelectionCompleted() {
        viewModelScope.launch {
            galleryResultMutableLiveData.value = GalleryResult.Dismissed
            val mediaUriDataList = selectedMediaListState.value.selectedItems.map {
                MediaUriData(it.uri, it.mediaId)
            }
            galleryResultMutableLiveData.value = GalleryResult.Success(
                GalleryFragmentResult.Selected.MultipleSelection(mediaUriDataList)
            )
        }
    }

    // Drops items without a face detection result when face detection is configured.
    private fun filterFaceDetection(pagingData: PagingData<GalleryMediaItem>): PagingData<GalleryMediaItem> {
        // The face detection config is read for every item. Without a config every item passes;
        // with one, only items that carry a faceDetectionResult pass.
        return pagingData.filter {
            galleryController.galleryControllerConfig.faceDetectionConfig == null || it.faceDetectionResult != null
        }
    }

    /**
     * Loads the folders for the configured media type, minus the excluded folders. It then
     * publishes the list with "all" first and selects "all", which starts paging.
     */
    private fun initializeGallery() {
        viewModelScope.launch {
            val configuration = galleryController.galleryControllerConfig

            val folderItemList = galleryController
                .galleryRepository.getFolders(
                    configuration.galleryMediaType,
                    configuration.excludedFolders
                )

            // Each folder is wrapped in a view state, which the list publishes.
            var folderItemViewStates: List<FolderItemViewState> = folderItemList.map { FolderItemViewState(it) }

            val listOfFolders = folderItemViewStates.map { it.folderItem }
            val allMediasName =
                galleryFolderItemAllProvider.context.resources.getString(R.string.gallerylib_all_medias)

            // The "all" folder takes the preview of the most recently modified folder.
            val allFolderItem = listOfFolders.maxByOrNull { it.lastModified }?.let {
                GalleryFolderItem(
                    lastModified = it.lastModified,
                    folderId = "all",
                    folderName = allMediasName,
                    previewFileUri = it.previewFileUri
                )
            }

            // "all" is inserted at index 0 so it heads the list. With no folders it is never
            // created, no folder gets selected and the media list stays empty.
            if (allFolderItem != null) {
                val res = folderItemViewStates.toMutableList()
                res.add(0, FolderItemViewState(allFolderItem))
                folderItemViewStates = res
            }
            folderListMutableLiveData.value = FoldersListViewState(false, folderItemViewStates)

            // Finds the "all" item whenever it was added just above.
            val allFolderStateItem =
                folderItemViewStates.find { it.folderItem.folderId == "all" }
            if (allFolderStateItem != null) {
                selectedFolderMutableLiveData.value = allFolderStateItem
            }
        }
    }

    /**
     * Any Throwable, including one from FileProvider, makes this return null. Callers must treat
     * null as "no camera file".
     */
    fun createCameraPhotoUri(): Uri? = try {
        val context = cameraFileCreator.context

        // createTempFile puts random characters between the "JPEG_<timestamp>_" prefix and ".jpg",
        // so two calls in the same second still get different files.
        try {
            val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
            val imageFileName = "JPEG_" + timeStamp + "_"
            val storageDir =
                context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            File.createTempFile(imageFileName, ".jpg", storageDir)
        } catch (e: Exception) {
            // The error is only forwarded when LyrebirdErrorReporter.errorReporterListener is set; otherwise just this log line is
            // written.
            if (LyrebirdErrorReporter.errorReporterListener == null) {
                Log.e(
                    "LyrebirdErrorReporter",
                    "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                )
            }
            // If writing the temp file fails, a file named after the timestamp in the shared
            // external storage root is used instead.
            LyrebirdErrorReporter.errorReporterListener?.onError(e)
            val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
            File(Environment.getExternalStorageDirectory(), "$timeStamp.jpg")
        }.let { file ->
            FileProvider.getUriForFile(
                context,
                context.applicationContext.packageName.toString() + ".provider",
                file
            )
        }
    } catch (t: Throwable) {
        null
    }

    /**
     * Example: with maxCount 3 and 3 entries, this returns true. Duplicate picks of one uri each
     * count toward the limit.
     */
    fun isSelectionLimitReached(): Boolean {
        return if (gallerySelectionType is GallerySelectionType.Multiple) {
            selectedMediaListState.value.selectedItems.size >= (gallerySelectionType as GallerySelectionType.Multiple).maxCount
        } else {
            false
        }
    }

    fun onStoragePermissionStateChanged(storagePermissionState: StoragePermissionState) {
        // Maps the storage state to a gallery permission state. A denial counts as permanent only
        // when a permission request was already made.
        val galleryPermissionState = when (storagePermissionState) {
            StoragePermissionState.FULL_ACCESS -> {
                GalleryPermissionState.GRANTED
            }
            StoragePermissionState.PARTIALLY_GRANTED -> {
                GalleryPermissionState.PARTIAL_GRANTED
            }
            StoragePermissionState.DENIED -> {
                if (galleryPermissionStateProducer.isPermissionRequested) {
                    GalleryPermissionState.PERMANENTLY_DENIED
                } else {
                    GalleryPermissionState.DENIED
                }
            }
        }
        // Clears the request flag after a grant, so a later denial is first reported as plain
        // DENIED.
        if (galleryPermissionState.isGrantedOrPartial) {
            galleryPermissionStateProducer.isPermissionRequested = false
        }
        // The emitted state reaches the collector in init, which may load the gallery, and also
        // galleryPermissionStateLiveData.
        galleryPermissionStateProducer.mutablePublicEvents.tryEmit(galleryPermissionState)
    }

    /**
     * Appends the uris in order with null mediaIds and does not check the limit itself;
     * onNativeGalleryResult trims its list first. It runs on the caller's thread, since it
     * launches no coroutine.
     */
    fun appendSelectedUris(selectedUris: List<Uri>) {
        val selectedMediaListViewState = selectedMediaListState.value
        val toMutableList = selectedMediaListViewState.selectedItems.toMutableList()

        val appendedMediaItemViewStates = selectedUris.map { selectedUri ->
            SelectedMediaItemViewState(
                UUID.randomUUID().toString(),
                selectedUri,
                null
            )
        }

        toMutableList.addAll(appendedMediaItemViewStates)

        // maxSelectionCount is refreshed from the selection type on every append.
        selectedMediaListState.value = selectedMediaListViewState.copy(
            selectedItems = toMutableList,
            maxSelectionCount = gallerySelectionType.maxSelectionCount
        )
    }

    companion object {
        /**
         * Returns an initializer for a CreationExtras-based factory. The application context comes
         * from APPLICATION_KEY, and the !! throws if the extras lack it. The gallery is always
         * configured for images only, and every call builds a fresh controller, permission state
         * and helpers.
         */
        fun getInitializer(
            excludedFolders: List<String>,
            faceDetectionConfig: FaceDetectionConfig?,
            savedStateSelectedMediaListViewState: SelectedMediaListViewState?,
            gallerySelectionType: GallerySelectionType,
            pageCount: Int
        ): CreationExtras.() -> GalleryFragmentViewModel = {
            val applicationContext =
                this[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY]!!.applicationContext
            GalleryFragmentViewModel(
                GalleryController(
                    applicationContext,
                    GalleryControllerConfig(
                        GalleryMediaType.IMAGE,
                        faceDetectionConfig,
                        excludedFolders
                    )
                ),
                savedStateSelectedMediaListViewState,
                PermissionState(),
                FolderItemAllProvider(applicationContext),
                CameraFileCreator(applicationContext),
                gallerySelectionType,
                pageCount
            )
        }
    }
}
